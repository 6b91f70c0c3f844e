/*
 * Shows a shop's goods on sale in a pull-to-refresh grid, requesting eight per page through a POST
 * with the token and the shopId given via onMainAction. The first page loads when the view is
 * created; a pull-down reloads page 1 and replaces the data, and a pull-up requests the next page
 * and appends it, each gesture throttled by a 2000 ms check. The request callbacks end the
 * spinners of the last layout passed to a gesture and roll the page back when a load-more fails.
 * Tapping a cell opens the goods detail screen with its goodsId.
 */
package com.nordezo.jadeurban.my_store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.my_store.adapter.NowPayGoodsAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.GridViewWithHeaderAndFooter;
import com.nordezo.jadeurban.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  当前在售
 */
public class Now_fragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, StoreHomeAty.OnMainListener{
    private Activity aty;
    private NowPayGoodsAdp adp;
    private Resources res;
    private GridViewWithHeaderAndFooter gv_home_goods;
    /**
     * Null until the first gesture stores it, so the initial load finishes no spinner.
     */
    PullToRefreshLayout pullToRefreshLayout;//刷新自定义布局
    private PullToRefreshLayout refresh_view;//刷新自定义布局
    /**
     * Page sent with each request; reset to 1 by a pull-down, raised by a pull-up.
     */
    private int page = 1;
    private LyHttpManager mHttpClient;
    private Intent intent;
    /**
     * Sent as-is with every request; empty until onMainAction sets it.
     */
    private String shopId = "";
    /**
     * Rows shown by the grid; replaced by a type-0 response and extended by type-1 responses.
     */
    ArrayList<GoodsListData> good_list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = getActivity();
        res = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intent = new Intent();
        View view = inflater.inflate(R.layout.fragment_now_pay_goods, null);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        gv_home_goods = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_home_goods);

        refresh_view.setOnRefreshListener(this);
        mHttpClient = new LyHttpManager();
        adp = new NowPayGoodsAdp(aty);
        gv_home_goods.setAdapter(adp);
        // mHttpClient and adp are created above because this first load uses both.
        getNowGoodsList(0);
        gv_home_goods.setOnItemClickListener(this);
        return view;
    }

    /**
     * 获取正在出售的商品
     *
     * @param refreshcType 下拉，上拉
     */
    private void getNowGoodsList(final int refreshcType) {
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("shopId", shopId);
        // Eight goods per page.
        map.put("num", "8");
        map.put("page", "" + page);

        mHttpClient.startPostQueue(map, "https://api.shop.example/index.php/Api/ShopsIndex/saleGoodsList",
                new LyHttpManager.MyResultCallback<LYArrResultBean<GoodsListData>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                        // Rolls back onLoadMore's page++ only above page 1; a failed page 3 sets
                        // page to 2, so the next pull-up retries page 3.
                        if (refreshcType == 1 && page > 1) {
                            page--;
                        }
                        if (pullToRefreshLayout != null) {//不为空则执行
                            pullToRefreshLayout.refreshFinish(0);
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }

                    @Override
                    public void onResponse(LYArrResultBean<GoodsListData> response) {
                        Log.e("TAG", "onResponse , user = " + response);
                        if (pullToRefreshLayout != null) {//不为空则执行
                            pullToRefreshLayout.refreshFinish(0);
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                        // A null response only ends the spinners; nothing is shown or changed.
                        if (null != response) {
                            if (response.code == 1) {
                                if (refreshcType == 0) {
                                    if (good_list.size() > 0) {
                                        good_list.clear();
                                    }
                                    // Takes over the response list itself.
                                    good_list = response.data != null ? response.data : new ArrayList<GoodsListData>();
                                    // A null data field becomes an empty list, so the grid is
                                    // emptied and the no-data toast shows.
                                    adp.setData(good_list);
                                    if (null == good_list || good_list.size() == 0) {
                                        MyApp.getInstance().ShowToast(R.string.text_not_data);
                                    }
                                } else if (1 == refreshcType) {
                                    // Rows are appended in order; an empty page keeps existing
                                    // rows and shows the no-data toast, and the adapter is
                                    // refreshed only when the total is non-empty.
                                    ArrayList<GoodsListData> good_list2 = response.data;
                                    int good_length = good_list2.size();
                                    for (int i = 0; i < good_length; i++) {
                                        good_list.add(good_list.size(), good_list2.get(i));
                                    }
                                    if (good_list2.size() == 0) {
                                        MyApp.getInstance().ShowToast(R.string.text_not_data);
                                    }
                                    if (good_list.size() > 0) {
                                        adp.setData(good_list);
                                    }
                                }
                            } else {
                                // Any code other than 1 shows the no-info toast and leaves the
                                // grid unchanged.
                                MyApp.getInstance().ShowToast(R.string.text_not_info_data);
                            }
                        }
                    }
                });
    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout 下拉刷新控件
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A second gesture within 2000 ms loads nothing, and the spinner is finished at once.
        if (!Tools.isFastDoubleClick(2000)) {
            page = 1;
            // Stored so the request callbacks can end this spinner.
            this.pullToRefreshLayout = pullToRefreshLayout;
            getNowGoodsList(0);
        } else {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    /**
     * 上拉加载更多
     *
     * @param pullToRefreshLayout 上拉刷新控件
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same 2000 ms guard as onRefresh; a blocked pull-up finishes only the load-more spinner
        // and leaves page unchanged.
        if (!Tools.isFastDoubleClick(2000)) {
            this.pullToRefreshLayout = pullToRefreshLayout;
            // Advanced before the request; onError lowers it again if it is above 1.
            page++;
            getNowGoodsList(1);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    /**
     * Item click
     *
     * @param parent   父ViewGroup
     * @param view     Children view
     * @param position Child position
     * @param id       Row ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter directly; a null item opens nothing.
        GoodsListData info = (GoodsListData) adp.getItem(position);
        if (info != null) {
            // Reuses the intent field, so each tap overwrites the previous goodsId extra.
            intent.setClass(aty, DetaileMarkerAty.class);
            intent.putExtra("goodsId", info.goodsId);
            aty.startActivity(intent);
        }
    }

    @Override
    public void onMainAction(String shopId) {
        // Only stores the id; the next request uses it, and nothing reloads here.
        this.shopId = shopId;

    }
}
