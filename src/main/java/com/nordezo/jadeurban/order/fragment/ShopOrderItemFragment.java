/*
 * Shows one tab of the shop's order list: the tab index comes from the fragment arguments, and
 * onCreate maps it to the server's order status. Loading follows visibility. Becoming visible,
 * resuming while visible or a header pull resets to page 1, and a footer pull asks for the next
 * page. Every reply goes through showList, which merges pages into orderList and keeps every group
 * expanded. orderList is the same list the adapter shows, so a group position from the adapter
 * indexes it directly when a row's buttons open the detail or logistics screens.
 */
package com.nordezo.jadeurban.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.management_center.activity.LogisticsAty2;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.activity.ShopOrderDetailAty;
import com.nordezo.jadeurban.order.adapter.ShopOrderAdapter;
import com.nordezo.jadeurban.order.bean.MyOrderBean;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.HttpUrl;
import com.nordezo.jadeurban.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商家订单列表(待付款、待发货、待收货、已完成)
 */
public class ShopOrderItemFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, ShopOrderAdapter.onOrderFuncListener {

    /**
     * Tab index from the arguments, 0 to 3; it is also handed to the adapter and to the detail
     * screen.
     */
    private int type;
    /**
     * Server status for this tab, looked up from type in onCreate.
     */
    private int orderStatus;
    /**
     * Page sent with the next request; page 1 means the reply replaces the list instead of
     * extending it.
     */
    private int currentPage = 1;
    private ExpandableListView lvOrder;
    private ShopOrderAdapter mAdapter;
    private PullToRefreshView pullToRefres;
    private ImageView img_no_data;
    private LinearLayout linLoadding;
    private LyHttpManager httpManager = new LyHttpManager();
    /**
     * Orders from every page loaded so far, in server order, shared with the adapter through
     * setData.
     */
    private ArrayList<MyOrderBean> orderList = new ArrayList<MyOrderBean>();

    /**
     * Stores type under Constant.ORDER_TYPE_KEY so that onCreate reads it back from the arguments,
     * also when the fragment is recreated.
     */
    public static Fragment newIntance(int type) {
        Fragment fragment = new ShopOrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.ORDER_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(Constant.ORDER_TYPE_KEY);
        // 与买家订单相同：-2 待付款，0 待发货，1 待收货，2 已完成
        int[] status = {-2, 0, 1, 2};
        // type indexes the table directly, so it must be 0 to 3; for example, type 1 gives status
        // 0.
        orderStatus = status[type];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item, null);
        pullToRefres = (PullToRefreshView) view.findViewById(R.id.pullrefresh_lv);
        img_no_data = (ImageView) view.findViewById(R.id.img_no_data);
        linLoadding = (LinearLayout) view.findViewById(R.id.lin_loadding);
        lvOrder = (ExpandableListView) view.findViewById(R.id.lv_order);
        pullToRefres.setOnHeaderRefreshListener(this);
        pullToRefres.setOnFooterRefreshListener(this);
        // Returning true consumes group taps, so groups never collapse; showList expands them all
        // after each load.
        lvOrder.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mAdapter = new ShopOrderAdapter(aty, this, type);
        lvOrder.setAdapter(mAdapter);
        return view;
    }

    //页面可见时刷新(发货后返回也会刷新)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists. The isResumed check keeps
        // getData from touching linLoadding before onCreateView has run, and onResume then handles
        // the first load.
        if (isVisibleToUser && isResumed()) {
            currentPage = 1;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab loads on resume, so hidden tabs in the same pager send no requests.
        if (getUserVisibleHint()) {
            currentPage = 1;
            getData();
        }
    }

    private void getData() {
        linLoadding.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderStatus", "" + orderStatus);
        map.put("page", "" + currentPage);
        // Both callbacks end in showList, so the loading view and the pull indicators are reset
        // whether the request succeeds or fails.
        httpManager.startPostQueue(map, HttpUrl.SHOP_ORDER_LIST,
                new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<MyOrderBean>>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        showList(null);
                    }

                    @Override
                    public void onResponse(LYResultBean<ArrayList<MyOrderBean>> response) {
                        // Only code 1 counts as success; any other code or a null reply is treated
                        // like an error, as no data.
                        showList(response != null && response.code == 1 ? response.data : null);
                    }
                });
    }

    //第一页替换列表，之后的页追加
    private void showList(ArrayList<MyOrderBean> list) {
        linLoadding.setVisibility(View.GONE);
        // Both indicators are completed because the same callback serves header and footer pulls.
        pullToRefres.onHeaderRefreshComplete();
        pullToRefres.onFooterRefreshComplete();
        if (currentPage == 1) {
            orderList.clear();
        }
        // A failed load on page 1 leaves an empty list, while one on a later page keeps the orders
        // already shown; for example, 10 orders on page 1 plus 5 on page 2 give 15 groups.
        if (list != null) {
            orderList.addAll(list);
        }
        mAdapter.setData(orderList);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            lvOrder.expandGroup(i);
        }
        img_no_data.setVisibility(orderList.size() > 0 ? View.GONE : View.VISIBLE);
        // With no orders the pull view itself is hidden, so a reload then comes only from onResume
        // or from the tab becoming visible again.
        pullToRefres.setVisibility(orderList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        getData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        currentPage++;
        getData();
    }

    // 查看订单详情；待发货页由此填写快递单号发货
    private void showOrderInfo(int groupPosition) {
        Intent intent = new Intent(aty, ShopOrderDetailAty.class);
        intent.putExtra(Constant.ORDER_TYPE_KEY, type);
        // groupPosition indexes orderList directly because the adapter was given that same list.
        intent.putExtra(Constant.KEY_ORDER_ID, orderList.get(groupPosition).orderId);
        startActivity(intent);
    }

    @Override
    public void gotoOrderDetaile(int groupPosition) {
        showOrderInfo(groupPosition);
    }

    @Override
    public void gotoProductDetaile(int groupPosition, int position) {
        showOrderInfo(groupPosition);
    }

    @Override
    public void func2(int groupPosition) {
        // On the ORDER_TYPE_GO_SEND_OUT tab the second button opens the order detail. On the
        // ORDER_TYPE_STORE_SIGE_FOR tab it opens the logistics screen with the order's express
        // number and company name. On other tabs it does nothing.
        if (type == Constant.ORDER_TYPE_GO_SEND_OUT) {
            showOrderInfo(groupPosition);
        } else if (type == Constant.ORDER_TYPE_STORE_SIGE_FOR) {
            Intent intent = new Intent(aty, LogisticsAty2.class);
            intent.putExtra(Constant.KEY_EXPRESS_SN, orderList.get(groupPosition).expressNo);
            intent.putExtra(Constant.KEY_EXPRESS_NAME, orderList.get(groupPosition).expressName);
            startActivity(intent);
        }
    }
}
