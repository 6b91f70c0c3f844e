/*
 * Shows one tab of the user's order list: orders for a single status, fetched page by page from
 * the server and shown as groups that are always expanded. The "order_type" argument picks both
 * the status sent to the server and what the adapter's two row buttons do. Loading is lazy:
 * getData first runs once the view exists and the tab is visible, and pull-to-refresh then resets
 * or advances currentPage before fetching again. Successful cancel and confirm actions reload page
 * 1. An EventBus subscription receives payment results and reloads on success.
 */
package com.nordezo.jadeurban.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.OrderEvent;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.management_center.activity.ApplyCustomerAty;
import com.nordezo.jadeurban.management_center.activity.EvaluationAty;
import com.nordezo.jadeurban.management_center.activity.LogisticsAty2;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.activity.OrderDetailAty;
import com.nordezo.jadeurban.order.adapter.MyOrderAdapter;
import com.nordezo.jadeurban.order.bean.MyOrderBean;
import com.nordezo.jadeurban.pay.util.PayUtils;
import com.nordezo.jadeurban.shopCar.bean.OrderResultBean;
import com.nordezo.jadeurban.view.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own pull-to-refresh listener: a header pull reloads from page 1 and a footer pull
 * fetches the next page.
 */
public class OrderItemFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * One-based page number sent as "page". A header refresh resets it to 1 and a footer refresh
     * increments it. A rejected response for a later page rolls it back by one.
     */
    private int currentPage = 1;
    /**
     * Tab index read from the "order_type" argument, expected in 0..3. It selects orderStatus and
     * the button actions in onCallback, and it is also passed to the adapter and to the detail
     * screen.
     */
    private int type = 0;

    private ExpandableListView  lvOrder;
    private MyOrderAdapter      mAdapter;
    private Activity            activity;
    private Resources           res;
    /**
     * Status filter sent to the server. onCreate maps type 0 to -2, 1 to 0, 2 to 1 and 3 to 2, and
     * any other type leaves it at the int default 0.
     */
    private int                 orderStatus;
    private LyHttpManager       httpManager;
    /**
     * Stays null until the first successful load, then collects every loaded page. Adapter group
     * positions index into it.
     */
    private ArrayList<MyOrderBean> orderList;
    private PullToRefreshView   pullToRefres;
    private ImageView img_no_data;
    /**
     * Holds only the latest confirm-receipt dialog, so the request callbacks can dismiss it.
     */
    private DelectHintDialog    dialog_clean;
    private LinearLayout        linLoadding;
    // 是否属于第一次
    private boolean             isFirst = true;
    /**
     * Shown only on tab 3, and only while the list has rows.
     */
    TextView tvAfterServiceHint;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity and its resources, and creates a new request manager on each attach.
        this.activity = activity;
        res = activity.getResources();
        httpManager = new LyHttpManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle set by newIntance; a fragment created any other way has no arguments
        // to read.
        type = getArguments().getInt("order_type");
        // Example: newIntance(2) gives type 2, so requests send orderStatus 1, and func1/func2
        // open logistics and confirm receipt.
        switch (type) {
            case 0:
                orderStatus = -2;
                break;
            case 1:
                orderStatus = 0;
                break;
            case 2:
                orderStatus = 1;
                // 待收货
                break;
            case 3:
                orderStatus = 2;
                // 已完成
                break;
        }
    }

    /**
     * Stores the tab index under "order_type", the same key onCreate reads.
     */
    public static Fragment newIntance(int type) {
        Fragment fragment = new OrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item, null);
        init(view);
        // 注册消息，接收订单状态修改信息
        isFirst = true;
        // Unregistering first means creating the view again while this instance is still alive
        // does not leave it registered twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        initData();
        // If the tab is already visible, load now; otherwise setUserVisibleHint starts the first
        // load when the tab is shown.
        if (getUserVisibleHint()) {
            isFirst = false;
            getData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyApp.getLyLog().e("-----setUserVisibleHint------ " + isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst && getView() != null) {
                isFirst = false;
                getData();
            }
        }
    }

    private void init(View view) {
        pullToRefres = (PullToRefreshView) view.findViewById(R.id.pullrefresh_lv);
        img_no_data = (ImageView) view.findViewById(R.id.img_no_data);
        linLoadding = (LinearLayout)view.findViewById(R.id.lin_loadding);

        pullToRefres.setOnHeaderRefreshListener(this);
        pullToRefres.setOnFooterRefreshListener(this);

        lvOrder = (ExpandableListView) view.findViewById(R.id.lv_order);
        tvAfterServiceHint = (TextView) view.findViewById(R.id.tv_after_service_hint);
        // Returning true consumes group clicks, so a tap cannot collapse a group; getData expands
        // every group after each load.
        lvOrder.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                return true;
            }
        });
    }

    private void initData() {
        // The adapter reports button taps through onCallback, and type decides which buttons it
        // shows.
        mAdapter = new MyOrderAdapter(activity, new onCallback(), type);
        lvOrder.setAdapter(mAdapter);
    }

    // 操作订单(取消，催发货，确认收货)
    private void operationOrder(final String url, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token",MyApp.getInstance().getToken());
        map.put("orderId", orderId);
        Log.d("Tag",orderId+"下标3");
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean>() {

            @Override
            public void onError(String result, Exception data) {
                // Also dismisses the confirm dialog, so it does not stay open after a failed
                // request.
                MyApp.getLyLog().e("error ----------- " + data.toString());
                linLoadding.setVisibility(View.GONE);
                if(dialog_clean!=null && dialog_clean.isShowing()){
                    dialog_clean.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean response) {
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        if (url.equals("http://shop.example/index.php/Api/UserOrder/cancelOrder")) {//取消订单
                            MyApp.getInstance().ShowToast(R.string.text_cancle_success);
                            currentPage = 1;
                            getData();
                        } else if (url.equals("http://shop.example/index.php/Api/UserOrder/remind")) {////催发货
                            MyApp.getInstance().ShowToast(R.string.text_remind_success);
                        } else if (url.equals("http://shop.example/index.php/Api/UserOrder/confirm")) {//确认收货
                            //关闭对话框
                            if(dialog_clean!=null && dialog_clean.isShowing()){
                                dialog_clean.dismiss();
                            }
                            
                            // The event has isCount set, so onEventMainThread here skips it and
                            // shows no payment toast.
                            OrderEvent orderEvent = new OrderEvent(false);
                            orderEvent.setIsCount(true);
                            EventBus.getDefault().post(orderEvent);

                            // Page 1 makes getData clear the list, so the list is replaced with
                            // fresh rows instead of having them appended.
                            currentPage = 1;
                            getData();
                        }

                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_operation_error);
                    }
                }
            }
        });
    }

    // 取消订单
    private void cancelOrder(MyOrderBean myOrderBean) {
        String orderId = myOrderBean.orderId;
        operationOrder("http://shop.example/index.php/Api/UserOrder/cancelOrder", orderId);
    }

    // 进入物流状态
    private void logisticsInfo(int groupPosition) {
        // Passes the express number, express name and goods of the tapped order to the logistics
        // screen.
        Intent intent = new Intent();
        intent.setClass(aty, LogisticsAty2.class);
        intent.putExtra("expressSN", orderList.get(groupPosition).expressNo);
        intent.putExtra("expressName", orderList.get(groupPosition).expressName);
        intent.putExtra("goodsList", orderList.get(groupPosition).goods);
        startActivity(intent);
    }

    // 申请售后
    private void afterService(String orderId) {
        Intent intent = new Intent();
        intent.setClass(aty, ApplyCustomerAty.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    // 催发货
    private void remindSendOut(String orderId) {
        operationOrder("http://shop.example/index.php/Api/UserOrder/remind", orderId);
    }

    // 确认收货
    private void commitOrder(final String orderId) {
        // Cancels any earlier dialog, so only one confirm prompt exists at a time.
        if(dialog_clean!=null){
           dialog_clean.cancel();
        }
        // The confirm request is sent only when the dialog's listener fires. operationOrder
        // dismisses the dialog when the request fails or when confirm succeeds.
        dialog_clean = new DelectHintDialog(aty, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operationOrder("http://shop.example/index.php/Api/UserOrder/confirm", orderId);
            }
        });
        Log.d("Tag",orderId+"下标2");
        dialog_clean.setMsg("是否确认收货？");
        dialog_clean.show();
    }

    // 查看订单详情
    private void showOrderInfo(int groupPosition,int lookType) {
        Intent intent = new Intent();
        intent.setClass(aty, OrderDetailAty.class);
        intent.putExtra("order_type", type);
        intent.putExtra("lookType", lookType);
        String orderId = orderList.get(groupPosition).orderId;
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    // 去支付
    private void gotoPay(final MyOrderBean orderBean, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token",MyApp.getInstance().getToken());
        map.put("orderId", orderBean.orderId);
        map.put("payId", orderBean.payType);
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/toPay",
                new LyHttpManager.MyResultCallback<LYResultBean<OrderResultBean>>() {

            @Override
            public void onError(String result, Exception data) {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<OrderResultBean> bean) {
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_post_order_uccess);

                if (bean != null) {
                    MyApp.getInstance().ShowToast(bean.info);
                    if (bean.data != null) {
                        // PayUtils is built from the server's priceSum and orderNo, not from the
                        // local bean.
                        PayUtils payUtils = new PayUtils(aty, bean.data.priceSum, bean.data.orderNo);
                        if (bean.code == 100102) {
                            payUtils.toPay(1);
                        } else if (bean.code == 3) {
                            payUtils.toPay(2);
                        }else if(bean.code == 1){
                            getData();
                        }
                    }

                    MyApp.getInstance().ShowToast(bean.info);
                }
            }
        });
    }

    /**
     * 接收订单事件，处理支付结果
     * 
     * @param orderEvent
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        // Handles only events whose isCount is false, which are payment results. On success it
        // reloads using the current value of currentPage.
        if(orderEvent!=null && !orderEvent.isCount()){
            if (orderEvent.isSuccess()) {
                getData();
                // 提示支付成功
                MyApp.getInstance().ShowToast(R.string.text_pay_success);
            } else {
                // 提示支付失败
                MyApp.getInstance().ShowToast(R.string.text_pay_failure);
            }
        }
    }

    /**
     * Maps the adapter's two row buttons to actions by tab. Tab 0: cancel, or detail with lookType
     * 1. Tab 1: nothing, or remind to ship. Tab 2: logistics, or confirm receipt. Tab 3:
     * after-sales, or evaluation.
     */
    private class onCallback implements MyOrderAdapter.onOrderFuncListener {

        @Override
        public void gotoOrderDetaile(int groupPosition) {
            showOrderInfo(groupPosition, 0);
        }

        @Override
        public void func1(int groupPosition) {
            // Bounds check, because orderList is null before the first load and can shrink after a
            // reload.
            if (orderList != null && orderList.size() > groupPosition) {
                switch (type) {
                    case 0:
                        cancelOrder(orderList.get(groupPosition));
                        break;
                    case 1:
                        break;
                    case 2:
                        logisticsInfo(groupPosition);
                        break;
                    case 3:
                        afterService(orderList.get(groupPosition).orderId);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void func2(int groupPosition) {
            if (orderList != null && orderList.size() > groupPosition) {
                switch (type) {
                    case 0:
                        showOrderInfo(groupPosition,1);
                        break;
                    case 1:
                        remindSendOut(orderList.get(groupPosition).orderId);
                        break;
                    case 2:
                        Log.d("Tag",groupPosition+"下标");
                        commitOrder(orderList.get(groupPosition).orderId);
                        break;
                    case 3:
                        comment(groupPosition);
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void gotoSeller(int groupPosition) {
            MyApp.getInstance().ShowToast("查看店铺");
        }

        @Override
        public void gotoProductDetaile(int groupPosition, int childPosition) {
            showOrderInfo(groupPosition, 0);
        }

        @Override
        public void arrow(int groupPosition) {
            // Expands the tapped group and redraws the list.
            lvOrder.expandGroup(groupPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void comment(int groupPosition) {
        // The evaluation screen gets the order id and that order's goods list.
        ArrayList<GoodsBean> listGoods = orderList.get(groupPosition).goods;
        Intent intent = new Intent();
        intent.setClass(aty, EvaluationAty.class);
        intent.putExtra("orderId", orderList.get(groupPosition).orderId);
        intent.putExtra("goodsList", listGoods);
        startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page advances before the request. getData steps it back if the server does not
        // answer with code 1.
        currentPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        getData();
    }

    private void getData() {
        // The loading overlay is shown only while the fragment is visible, but every callback
        // hides it.
        if(isVisible()){
            linLoadding.setVisibility(View.VISIBLE);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("token",MyApp.getInstance().getToken());
        // The ints are sent as strings. Example: tab 2 on its second page sends orderStatus "1"
        // and page "2".
        map.put("orderStatus", "" + orderStatus);
        map.put("page", "" + currentPage);

        httpManager.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/orderList",
                new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<MyOrderBean>>>() {

                    @Override
                    public void onError(String result, Exception data) {
                        linLoadding.setVisibility(View.GONE);
                        pullToRefres.onHeaderRefreshComplete();
                        pullToRefres.onFooterRefreshComplete();
                        img_no_data.setVisibility(View.VISIBLE);
                        pullToRefres.setVisibility(View.GONE);
                        tvAfterServiceHint.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(LYResultBean<ArrayList<MyOrderBean>> response) {
                        linLoadding.setVisibility(View.GONE);
                        // Both refresh indicators are stopped, because the call may come from
                        // either a header or a footer pull.
                        pullToRefres.onHeaderRefreshComplete();
                        pullToRefres.onFooterRefreshComplete();
                        if (response != null) {
                            if (response.code == 1) {
                                // Clearing happens only after a successful page-1 response, so a
                                // failed refresh keeps the rows already shown.
                                if (currentPage == 1 && orderList != null) {
                                    orderList.clear();
                                }
                                ArrayList<MyOrderBean> list = response.data;

                                if (orderList == null) {
                                    orderList = new ArrayList<MyOrderBean>();
                                }

                                if (list != null) {
                                    orderList.addAll(list);
                                }

                                // orderList is non-null here, so only its size decides between
                                // list and empty state. Example: page 1 returning no orders shows
                                // the empty image.
                                if (orderList != null && orderList.size() > 0) {
                                    mAdapter.setData(orderList);
                                    // Every group is expanded again, because group clicks are
                                    // consumed and cannot expand them.
                                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                        lvOrder.expandGroup(i);
                                    }
                                    img_no_data.setVisibility(View.GONE);
                                    pullToRefres.setVisibility(View.VISIBLE);
                                    if (type == 3) {
                                        tvAfterServiceHint.setVisibility(View.VISIBLE);
                                    } else {
                                        tvAfterServiceHint.setVisibility(View.GONE);
                                    }
                                } else {
                                    img_no_data.setVisibility(View.VISIBLE);
                                    pullToRefres.setVisibility(View.GONE);
                                    tvAfterServiceHint.setVisibility(View.GONE);
                                }
                            } else {
                                // A rejected code is treated as "no more data". Example: a footer
                                // pull moves from page 2 to 3, the server refuses, and the page
                                // returns to 2 so the next pull asks for 3 again. On page 1 the
                                // empty state is shown instead.
                                if(isVisible()){
                                    MyApp.getInstance().ShowToast(R.string.text_no_data);
                                }
                                if (currentPage > 1) {
                                    currentPage--;
                                } else {
                                    img_no_data.setVisibility(View.VISIBLE);
                                    pullToRefres.setVisibility(View.GONE);
                                    tvAfterServiceHint.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // A null response shows the empty state and leaves currentPage
                            // unchanged.
                            img_no_data.setVisibility(View.VISIBLE);
                            pullToRefres.setVisibility(View.GONE);
                            tvAfterServiceHint.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView, so the bus drops this fragment when it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
