/*
 * Shows a shop's sold goods in a paged grid with pull-to-refresh and load-more, and opens a goods
 * detail screen when an item is tapped. onCreateView builds the grid and adapter and sends the
 * first request. onRefresh and onLoadMore set page and call getSoldGoodsList in mode 0 (replace)
 * or mode 1 (append). The callback ends whichever pull gesture started the request, then replaces
 * or extends good_list and passes it to the adapter. shopId changes only through onMainAction, so
 * earlier requests send its initial value.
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
import com.nordezo.jadeurban.my_store.adapter.SoldGoodsAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.GridViewWithHeaderAndFooter;
import com.nordezo.jadeurban.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Sold_fragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, StoreHomeAty.OnMainListener {
    private Activity aty;
    private LyHttpManager mHttpClient;
    private Resources res;
    private PullToRefreshLayout refresh_view;
    private GridViewWithHeaderAndFooter gv_home_goods;
    private SoldGoodsAdp adp;
    /**
     * Page numbers start at 1. Load-more raises page before sending, and a failed load-more lowers
     * it again so the next attempt asks for the same page.
     */
    private int page = 1;
    private String shopId = "";
    private int num = 8;//每页条数
    private Intent intent;

    /**
     * Holds every page loaded so far: a refresh replaces it and a load-more appends to it.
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
        // Every item click reuses this one Intent, overwriting its target class and goodsId extra
        // each time.
        intent = new Intent();
        View view = inflater.inflate(R.layout.fragment_now_pay_goods, null);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        gv_home_goods = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_home_goods);
        refresh_view.setOnRefreshListener(this);
        adp = new SoldGoodsAdp(aty);
        gv_home_goods.setAdapter(adp);
        mHttpClient = new LyHttpManager();
        // The first load uses page 1 in replace mode; pullToRefreshLayout is still null here, so
        // the callback skips its finish calls.
        getSoldGoodsList(0);
        gv_home_goods.setOnItemClickListener(this);
        return view;
    }

    /**
     * @Des 获取已售列表
     */
    private void getSoldGoodsList(final int refreshcType) {
        // The request sends the token, shopId, page size and page as strings, since the map holds
        // only String values.
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("shopId", shopId);
        map.put("num", num + "");
        map.put("page", page + "");
        mHttpClient.startPostQueue(map, "http://api.example/index.php/Api/ShopsIndex/soldGoodsList", new LyHttpManager.MyResultCallback<LYArrResultBean<GoodsListData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                // Only a failed load-more steps page back. For example, if page 3 fails it returns
                // to 2, and the next load-more asks for 3 again; a failed refresh leaves page at
                // 1.
                if (refreshcType == 1 && page > 1) {
                    page--;
                }

                // Both finish calls run because the callback does not track which gesture started
                // the request.
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onResponse(LYArrResultBean<GoodsListData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                if (response != null) {
                    // Only code 1 counts as success; any other code just shows a toast and leaves
                    // the list unchanged.
                    if (response.code == 1) {
                        if (refreshcType == 0) {
                            if (good_list != null && good_list.size() > 0) {
                                good_list.clear();
                            }
                            // A missing data array becomes an empty list, which shows the no-data
                            // toast and leaves the adapter untouched.
                            good_list = response.data != null ? response.data : new ArrayList<GoodsListData>();
                            if (good_list != null && good_list.size() > 0) {
                                adp.setData(good_list);
                            } else {
                                MyApp.getInstance().ShowToast(R.string.text_not_data);
                            }

                        } else if (1 == refreshcType) {
                            // New items go to the end in server order. An empty page shows a
                            // toast, but page keeps its raised value.
                            ArrayList<GoodsListData> pageLsit = response.data;
                            int pageLength = pageLsit.size();
                            for (int i = 0; i < pageLength; i++) {
                                good_list.add(good_list.size(), pageLsit.get(i));
                            }
                            if (pageLsit.size() == 0) {
                                MyApp.getInstance().ShowToast(R.string.text_not_data);
                            }
                            if (good_list.size() > 0) {
                                adp.setData(good_list);
                            }
                        }
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_not_info_data);
                    }
                }
            }
        });
    }

    /**
     * Stores the layout from the latest gesture so the async callback can end its refresh or
     * load-more spinner.
     */
    PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // When Tools.isFastDoubleClick(2000) reports a repeat, the gesture ends at once with no
        // request, so page is not changed.
        if (!Tools.isFastDoubleClick(2000)) {
            page = 1;
            this.pullToRefreshLayout = pullToRefreshLayout;
            getSoldGoodsList(0);
        } else {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same repeat guard as refresh. Here a rejected gesture also leaves page unchanged.
        if (!Tools.isFastDoubleClick(2000)) {
            page = page + 1;
            this.pullToRefreshLayout = pullToRefreshLayout;
            getSoldGoodsList(1);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter at the tapped position; a null item opens nothing.
        GoodsListData info = (GoodsListData) adp.getItem(position);
        if (info != null) {
            intent.setClass(aty, DetaileMarkerAty.class);
            intent.putExtra("goodsId", info.goodsId);
            aty.startActivity(intent);
        }
    }

    @Override
    public void onMainAction(String id) {
        // Storing the id does not reload the list; the next refresh or load-more sends it.
        shopId = id;
    }

}
