/*
 * Shows the current shop's resale goods in a pull-to-refresh list, loading five rows per page
 * through a POST request that carries the app's token and shop id. Page 1 is requested whenever
 * the fragment becomes visible, on a pull-down, and when a FengMianEvent with its flag set
 * arrives; a pull-up requests the next page and appends it. Each successful response goes through
 * sort, which regroups the whole accumulated list and passes it to the adapter. Row taps open the
 * goods detail screen, and the adapter's row actions come back through request for editing or
 * sharing.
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
import com.nordezo.jadeurban.bean.FengMianEvent;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.interfaces.ReportItemCablck;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.activity.EditResaleGoodsAty;
import com.nordezo.jadeurban.my_store.adapter.MyReportShopsAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.ShareTools;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的转售
 */
public class MyZs_fragment extends Fragment implements PullToRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, ReportItemCablck {
    private LoaddingDialog loaddingDialog;
    private Resources res;
    private PullableListView lv_fb;
    private MyReportShopsAdp adp;
    private Activity aty;
    private Intent intent;
    private PullToRefreshLayout refresh_view;
    /**
     * Page sent with each request: reset to 1 before every replace load, raised before a load-more
     * and lowered again if that load fails.
     */
    private int page = 1;
    LyHttpManager mHttpClient = null;
    /**
     * Rows currently shown; a replace load swaps in the response list, a load-more appends to it,
     * and sort rebuilds it in grouped order before passing it to the adapter.
     */
    ArrayList<GoodsBean> report_list = new ArrayList<>();
    /**
     * Stays null until the first pull gesture stores it; both request callbacks finish its refresh
     * and load-more spinners only when it is set.
     */
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = getActivity();
        res = getResources();
        loaddingDialog = new LoaddingDialog(aty);
        mHttpClient = new LyHttpManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fb, null);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        lv_fb = (PullableListView) view.findViewById(R.id.lv_fb);
        // The adapter gets this fragment as its ReportItemCablck, so its row actions arrive in
        // request.
        adp = new MyReportShopsAdp(aty, this, true, "Zs");
        // Registered here and unregistered in onDestroyView, so FengMianEvent reloads run only
        // while the view exists.
        EventBus.getDefault().register(this);
        lv_fb.setAdapter(adp);
        intent = new Intent();
        lv_fb.setOnItemClickListener(this);
        // Re-applying the current hint runs setUserVisibleHint again, so an already visible
        // fragment loads page 1 now that the list and adapter exist.
        setUserVisibleHint(getUserVisibleHint());
        intent = new Intent();
        refresh_view.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 可见时加载转售商品
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the page becomes visible the list restarts from page 1 with a replace
            // load.
            page = 1;
            getReporeShops(0);
        }
    }


    /**
     * 获取转售商品列表
     */
    private void getReporeShops(final int refreshcType) {
        // refreshcType 0 replaces the rows with the response and 1 appends them; any other value
        // only closes the dialog and spinners.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("shopId", MyApp.getInstance().getShopId());
        map.put("num", "5");
        map.put("page", "" + page);
        // The dialog is shown only if it is not already up, so overlapping loads share one dialog;
        // either callback dismisses it.
        if (null != loaddingDialog && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }

        mHttpClient.startPostQueue(map, "https://api.shop.example/index.php/Api/Shops/getResalesList",
                new LyHttpManager.MyResultCallback<LYArrResultBean<GoodsBean>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // Undoes the page++ of a failed load-more, so the next pull-up asks for
                        // the same page; a failed page 3 sets page back to 2.
                        if (refreshcType == 1) {
                            page--;
                        }
                        if (null != loaddingDialog && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                        if (pullToRefreshLayout != null) {//不为空则执行
                            pullToRefreshLayout.refreshFinish(0);
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }

                    @Override
                    public void onResponse(LYArrResultBean<GoodsBean> response) {
                        Log.e("TAG", "onResponse , user = " + response);
                        if (null != loaddingDialog && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                        if (pullToRefreshLayout != null) {//不为空则执行
                            pullToRefreshLayout.refreshFinish(0);
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                        if (response != null) {
                            if (response.code == 1) {
                                ArrayList<GoodsBean> report_list2 = response.data;

                                // The response list becomes report_list itself; sort copies its
                                // items into three group lists before clearing and refilling that
                                // same object.
                                if (refreshcType == 0) {
                                    if (report_list.size() > 0) {
                                        report_list.clear();
                                    }
                                    report_list = report_list2;
                                    sort(report_list);
                                } else if (1 == refreshcType) {
                                    // New rows go to the end, then the whole list is sorted again,
                                    // so appended goods join their groups instead of staying at
                                    // the bottom; an empty page shows the no-data toast and keeps
                                    // existing rows.
                                    int good_length = report_list2.size();
                                    for (int i = 0; i < good_length; i++) {
                                        report_list.add(report_list.size(), report_list2.get(i));
                                    }
                                    if (report_list2.size() == 0) {
                                        MyApp.getInstance().ShowToast(R.string.text_not_data);
                                    }
                                    if (report_list.size() > 0) {
                                        sort(report_list);
                                    }
                                }
                            } else {
                                // Any code other than 1 shows the no-info toast and leaves the
                                // list unchanged.
                                MyApp.getInstance().ShowToast(R.string.text_not_info_data);
                            }
                        } else {
                            MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                        }
                    }
                });

    }


    /**
     * 排序
     *
     * @param list 数据源
     */
    private void sort(ArrayList<GoodsBean> list) {
        // status 1, selling 1 and stock above 0 go to saleList; any other status with stock above
        // 0 goes to bannedList2; all else goes to bannedList. Example: status 1, selling 1, stock
        // 0 lands in bannedList and is shown last.
        if (list != null) {
            ArrayList<GoodsBean> saleList = new ArrayList<>(); //在售
            ArrayList<GoodsBean> bannedList = new ArrayList<>(); //下架
            ArrayList<GoodsBean> bannedList2 = new ArrayList<>(); //上架下架（此处为下架）
            for (GoodsBean bean : list) {
                if (bean.goodsStatus == 1) {//商品可用
                    if (bean.isSelling == 1) {//在售
                        if (bean.goodsStock > 0) {//有库存正常显示
                            saleList.add(bean);
                        } else {//已卖完下架在售
                            bannedList.add(bean);
                        }
                    } else {//上架下架(此处为下架)
                        bannedList.add(bean);
                    }
                } else {//上架下架（暂时状态为上架）
                    if (bean.goodsStock > 0) {//显示上下架（在售-从信息里面没找到标志）
                        bannedList2.add(bean);
                    } else {
                        bannedList.add(bean);
                    }
                }
            }
            if (report_list != null) {
                // Clearing is fine even when list is report_list, because every item has already
                // been copied into the group lists.
                report_list.clear();
            } else {
                report_list = new ArrayList<>();
            }
            // Final order is saleList, then bannedList2, then bannedList, each keeping its input
            // order.
            report_list.addAll(saleList);
            report_list.addAll(bannedList2);
            report_list.addAll(bannedList);

            adp.setData(report_list);

        }
    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pulls within 2000 ms of the previous check load nothing, and the spinner is finished
        // at once.
        if (!Tools.isFastDoubleClick(2000)) {
            // Stored so the request callbacks can end this spinner.
            this.pullToRefreshLayout = pullToRefreshLayout;
            page = 1;
            getReporeShops(0);
        } else {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    /**
     * 加载更多
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same 2000 ms guard as onRefresh; a blocked pull-up finishes only the load-more spinner
        // and leaves page unchanged.
        if (!Tools.isFastDoubleClick(2000)) {
            this.pullToRefreshLayout = pullToRefreshLayout;
            // Advanced before the request; onError lowers it again if the load fails.
            page++;
            getReporeShops(1);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter directly; a null item opens nothing.
        GoodsBean goodsBean = (GoodsBean) adp.getItem(position);
        if (goodsBean != null) {
            Intent intent = new Intent(aty, DetaileMarkerAty.class);
            intent.putExtra("goodsId", goodsBean.goodsId);
            aty.startActivity(intent);
        }
    }

    @Override
    public void request(int type, int position, String id) {
        switch (type) {
            case 1://在编辑
                if (!Tools.isNull(id)) {
                    // Reuses the intent field, so each edit overwrites the goodsId extra of the
                    // previous one.
                    intent.setClass(aty, EditResaleGoodsAty.class);
                    intent.putExtra("goodsId", id);
                    startActivity(intent);
                }

                break;
            case 2://分享
                GoodsBean bean = (GoodsBean) adp.getItem(position);
                if (bean != null) {
                    ShareTools.shareGoodsForList(aty, bean);
                }
                break;
        }
    }

    /*
   *
   *  下架或者删除转售物品提示
   */
    public void onEventMainThread(FengMianEvent fengEvent) {
        // EventBus delivers FengMianEvent posts here on the main thread, only while registered
        // between onCreateView and onDestroyView.
        Log.d("Tag", "dddddddddddhhhhhkkkkkkkkk");
        // Any event whose flag is set reloads the page-1 list with type 0.
        if (fengEvent != null && fengEvent.isFengMian()) {
            page = 1;
            getReporeShops(0);
        }
    }
}
