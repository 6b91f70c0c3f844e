/*
 * Shows one sale order to the seller and lets the seller submit shipping details for it. onCreate
 * sets the layout and binds the views, then init reads the order type and id from the intent, sets
 * up the shipping row for that type, requests the order details and builds the courier picker,
 * which requests the courier list. Both replies arrive through callbacks: the order reply fills
 * orderInfoBean and upDataUI redraws from it, and the courier reply fills the picker. expressId
 * holds the chosen courier and can be written by either reply or by the picker listeners.
 * fillInExpress posts it with the typed tracking number and closes the screen on success.
 */
package com.nordezo.jadeurban.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.OnItemViewclikeLiserne;
import com.nordezo.jadeurban.management_center.adapter.ExpressAdp;
import com.nordezo.jadeurban.management_center.bean.ExpressBean;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.bean.OrderInfoBean;
import com.nordezo.jadeurban.shopCar.adapter.OrderAdp;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyListView;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.WheelViewCalendar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**卖家订单详情界面
 */
public class ShopOrderDetailAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_consignee)
    TextView tvConsignee;
    @Bind(R.id.tv_adress)
    TextView tvAdress;
    @Bind(R.id.tv_ordernum)
    TextView tvOrdernum;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.lv_order)
    MyListView lvOrder;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_sup_price_hint)
    TextView tvSupPriceHint;
    @Bind(R.id.tv_sup_price)
    TextView tvSupPrice;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_buy_type1)
    TextView tvBuyType1;
    @Bind(R.id.tv_buy_type)
    TextView tvBuyType;
    @Bind(R.id.tv_apf)
    TextView tvApf;
    @Bind(R.id.tv_freight2)
    TextView tvFreight2;
    @Bind(R.id.tv_freight_hint)
    TextView tvFreightHint;
    @Bind(R.id.rel_buy_type)
    RelativeLayout relBuyType;
    @Bind(R.id.tv_retail_store_info)
    TextView tvRetailStoreInfo;
    @Bind(R.id.rel_retail_store)
    RelativeLayout relRetailStore;
    @Bind(R.id.img_pay_type)
    ImageView imgPayType;
    @Bind(R.id.tv_payment)
    TextView tvPayment;
    @Bind(R.id.rel_pay_type)
    RelativeLayout relPayType;
    @Bind(R.id.tv_express)
    TextView tvExpress;
    @Bind(R.id.et_express_no)
    EditText etExpressNo;
    @Bind(R.id.lin_express)
    LinearLayout linExpress;
    @Bind(R.id.tv_deal_with)
    TextView tvDealWith;
    /**
     * Created in init and used for all three requests: order info, courier list and shipment
     * submit.
     */
    private LyHttpManager lyHttpManager;
    /**
     * Row adapter for the goods list; upDataUI gives it orderInfoBean.goods.
     */
    private OrderAdp orderAdp;

    private OrderInfoBean orderInfoBean;//订单详情bean
    /**
     * Indexed by payType minus one in upDataUI, so payType 1 maps to the first icon and 4 to the
     * last; a payType of 0 or above 4 sets no icon.
     */
    private int[] payMentIcon = new int[]{R.drawable.icon_payfor, R.drawable.img_zhifubao, R.drawable.img_wechat, R.drawable.img_upay};
    /**
     * Read from the intent; it both indexes orderTypeStr and picks the branch in init and
     * upDataUI.
     */
    private int orderType = 0;
    /**
     * Sent with both the order-info request and the shipment submit.
     */
    private String orderId = "";
    private String[] orderTypeStr = null;
    private String order_sn = "";
    private int payId = 0;
    /**
     * Label chosen in init by orderType. Because init sets it before starting the request, it is
     * ready when upDataUI joins it with priceSum.
     */
    private String dealWith = "";
    /**
     * Filled by the courier-list reply; null until that reply succeeds.
     */
    private ArrayList<ExpressBean> listExpress;
    /**
     * Built once in showSexDialog; onClick shows it from tvExpress and dismisses it from the
     * finish button.
     */
    private Dialog expressDia;
    private WheelViewCalendar whell_express;
    private ExpressAdp expressAdp;
    /**
     * Starts empty and is submitted as is if neither reply nor the picker sets it. For order type
     * 1 both the courier reply and the order reply can set it, so the reply that arrives last
     * decides.
     */
    private String expressId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, and binding must happen before
        // init, which uses the bound views at once.
        setContentXml(R.layout.aty_shop_order_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_sale_order));
        // itemViewclikeLiserne is a field initializer, so it is already non-null when onCreate
        // runs.
        orderAdp = new OrderAdp(this, itemViewclikeLiserne);
        lvOrder.setAdapter(orderAdp);
        orderTypeStr = res.getStringArray(R.array.arr_order_type);
        // A missing extra defaults to 0, which takes the first branch below and hides the shipping
        // row.
        orderType = getIntent().getIntExtra("order_type", 0);
        Log.d("Tag", orderType + "idnum");
        orderId = getIntent().getStringExtra("orderId");
        lyHttpManager = new LyHttpManager();
        // orderType is used directly as an index into the string array, so it must lie within that
        // array's bounds.
        tvOrderType.setText(orderTypeStr[orderType]);
        // Per type: 0 hides the shipping row and action button; 1 shows them and wires the button
        // to fillInExpress and tvExpress to the picker; 2 shows them and wires tvExpress but gives
        // the button no listener here; 3 shows the row read-only. upDataUI can change all of this
        // once the order reply arrives.
        switch (orderType) {
            case 0:
                dealWith = res.getString(R.string.text_deal_with);
                linExpress.setVisibility(View.GONE);
                tv_editor.setVisibility(View.GONE);
                break;
            case 1:
                dealWith = res.getString(R.string.text_prepaid);
                linExpress.setVisibility(View.VISIBLE);
                tv_editor.setVisibility(View.VISIBLE);
                tv_editor.setText(res.getString(R.string.text_submit));
                tv_editor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fillInExpress();
                    }
                });
                // The tracking-number field is editable only in types 1 and 2; type 3 disables it.
                etExpressNo.setEnabled(true);
                tvExpress.setOnClickListener(this);
                break;
            case 2:
                dealWith = res.getString(R.string.text_prepaid);
                linExpress.setVisibility(View.VISIBLE);
                tv_editor.setVisibility(View.VISIBLE);
                tvExpress.setOnClickListener(this);
                tv_editor.setText(res.getString(R.string.text_submit));
                etExpressNo.setEnabled(true);
                break;
            case 3:
                dealWith = res.getString(R.string.text_prepaid);
                linExpress.setVisibility(View.VISIBLE);
                // Type 3 attaches no click listener, and making tvExpress unclickable stops taps
                // from opening the picker.
                tvExpress.setClickable(false);
                tv_editor.setVisibility(View.GONE);
                etExpressNo.setEnabled(false);
                break;
        }
        // Both requests start right away, and their replies may come back in either order.
        getOrderInfo();
        // This must run in init: onClick expects expressDia to exist when tvExpress is tapped, and
        // the courier reply writes into the expressAdp created here.
        showSexDialog();
    }

    //获取订单详情信息
    private void getOrderInfo() {
        // The token and orderId form the POST body.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", orderId);
        // The loading overlay is shown here and hidden in both callbacks, so a failed request also
        // clears it.
        linLoadding.setVisibility(View.VISIBLE);
        lyHttpManager.startPostQueue(map, "http://shop-api.example/index.php/Api/UserOrder/orderInfo", new LyHttpManager.MyResultCallback<LYResultBean<OrderInfoBean>>() {
            @Override
            public void onError(String result, Exception e) {
                MyApp.getLyLog().e("error ----------- " + e.toString());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<OrderInfoBean> response) {
                linLoadding.setVisibility(View.GONE);
                // A null response changes nothing beyond hiding the overlay; a code other than 1
                // shows a data-error toast and leaves the screen as init drew it.
                if (response != null) {
                    if (response.code == 1) {
                        orderInfoBean = response.data;
                        upDataUI();
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_data_error);
                    }
                }
            }
        });

    }
    //获取快递列表
    private void getExpressList() {
        linLoadding.setVisibility(View.VISIBLE);
        // No parameter map is passed, so the courier list does not depend on the order.
        lyHttpManager.startQueue("http://shop-api.example/index.php/Api/ShopOrder/expressList", new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<ExpressBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                MyApp.getLyLog().e("error ----------- " + e.toString());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<ExpressBean>> response) {
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        listExpress = response.data;
                        // A null or empty list leaves the picker adapter untouched.
                        if (listExpress != null && listExpress.size() > 0) {
                            // Only type 1 preselects the first courier. For example, a list whose
                            // first entry has a name puts that name on tvExpress and its id into
                            // expressId. Types 2 and 3 keep whatever the order reply supplies.
                            if (!Tools.isNull(listExpress.get(0).expressName)&&orderType==1) {
                                tvExpress.setText(listExpress.get(0).expressName);
                                expressId=listExpress.get(0).expressId;
                            }
                            expressAdp.setData(listExpress);
                        }
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_data_error);
                    }
                }
            }
        });

    }
    // 展示订单订单信息
    private void upDataUI() {
        // Called only from the order reply, after orderInfoBean has been set. A null bean leaves
        // the screen unchanged.
        if (orderInfoBean != null) {
            order_sn = orderInfoBean.orderNo;
            tvConsignee.setText(orderInfoBean.userName+" "+orderInfoBean.userPhone);
            tvAdress.setText(orderInfoBean.userAddress);
            tvOrdernum.setText(res.getString(R.string.text_order_num) + orderInfoBean.orderNo);
            tvDate.setText(orderInfoBean.createTime);
            if (orderInfoBean.goods != null) {
                // The count is the number of goods entries, not the sum of their quantities.
                tvNum.setText(res.getString(R.string.text_amount) + orderInfoBean.goods.size());
                orderAdp.setData(orderInfoBean.goods);
            }
            tvGoodsPrice.setText(res.getString(R.string.rmb) + orderInfoBean.totalMoney);
            // Base postage is shown with a leading plus; buyway 3 later replaces this text with
            // supPostage.
            tvFreight.setText("+" + res.getString(R.string.rmb) + orderInfoBean.postage);
            tvTotal.setText(res.getString(R.string.rmb) + orderInfoBean.priceSum);
            // Builds the amount-due text from the dealWith label and priceSum through
            // Tools.setTextStyle, using the red colour resource.
            tvDealWith.setText(Tools.setTextStyle(this, R.color.red, dealWith, "" + orderInfoBean.priceSum));
            // upDataUI decides shipping visibility again, based on the data: type 0 always hides
            // the row, and other types show it only when isSource is 1. For example, type 3 with
            // isSource 1 shows the row and keeps the submit button hidden, but makes tvExpress
            // clickable again, even though init disabled it.
            if(orderType!=0) {
                if (orderInfoBean.isSource==1) {
                    linExpress.setVisibility(View.VISIBLE);
                    linExpress.setVisibility(View.VISIBLE);
                    if(orderType!=3)tv_editor.setVisibility(View.VISIBLE);
                    tv_editor.setText(res.getString(R.string.text_submit));
                    tv_editor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fillInExpress();
                        }
                    });
                    tvExpress.setOnClickListener(this);
                    tvExpress.setClickable(true);
                } else {
                    linExpress.setVisibility(View.GONE);
                    tv_editor.setVisibility(View.GONE);
                }
            }else{
                linExpress.setVisibility(View.GONE);
                tv_editor.setVisibility(View.GONE);
            }
            // This reads back the visibility just decided, so the courier and tracking fields are
            // filled only when the row is shown.
            if (linExpress.getVisibility() == View.VISIBLE) {
                if (!Tools.isNull(orderInfoBean.expressName)) {
                    tvExpress.setText(orderInfoBean.expressName);
                }
                // Only type 1 keeps tvExpress's compound drawables; other types clear them.
                if (orderType != 1) {
                    tvExpress.setCompoundDrawables(null,null,null,null);
                }
                // An expressNo or expressId of "0" counts as absent, the same as an empty value,
                // and leaves the current text or id in place.
                if (!Tools.isNull(orderInfoBean.expressNo)&&!"0".equals(orderInfoBean.expressNo)) {
                    etExpressNo.setText(orderInfoBean.expressNo);
                }
                if (!Tools.isNull(orderInfoBean.expressId)&&!"0".equals(orderInfoBean.expressId)) {
                    expressId=orderInfoBean.expressId;
                }
            }
            // buyway selects the layout: 1 shows only the inline label; 2 shows the buy-type row
            // and the store name and address; 3 shows the supplier price and supplier postage
            // lines. Any other value leaves these views as the layout or an earlier call left
            // them.
            if (orderInfoBean.buyway == 1) {
                tvBuyType1.setVisibility(View.VISIBLE);
                tvBuyType1.setText(orderInfoBean.buywayName);
                relRetailStore.setVisibility(View.GONE);
                relBuyType.setVisibility(View.GONE);
            } else if (orderInfoBean.buyway == 2) {
                relBuyType.setVisibility(View.VISIBLE);
                relRetailStore.setVisibility(View.VISIBLE);
                tvBuyType1.setVisibility(View.GONE);
                tvBuyType.setText(orderInfoBean.buywayName);
                if (orderInfoBean.linestore!=null) {
                    tvRetailStoreInfo.setText(orderInfoBean.linestore.storeName+"\n"+orderInfoBean.linestore.storeAddress);
                }
            } else if (orderInfoBean.buyway == 3) {
                tvBuyType1.setVisibility(View.GONE);
                relBuyType.setVisibility(View.VISIBLE);
                tvApf.setVisibility(View.VISIBLE);
                tvFreight2.setVisibility(View.VISIBLE);
                tvBuyType.setText(orderInfoBean.buywayName);
                tvFreight.setVisibility(View.VISIBLE);
                tvFreightHint.setVisibility(View.VISIBLE);
                // For buyway 3 the freight line shows supPostage in place of the postage set
                // earlier.
                tvFreight.setText("+" + res.getString(R.string.rmb) + orderInfoBean.supPostage);
                tvSupPriceHint.setVisibility(View.VISIBLE);
                tvSupPrice.setVisibility(View.VISIBLE);
                tvSupPrice.setText(res.getString(R.string.rmb) + orderInfoBean.supPrice);
                tvApf.setText(res.getString(R.string.text_apf2) + orderInfoBean.supPrice);
                tvFreight2.setText(res.getString(R.string.text_freight) + orderInfoBean.supPostage);
                relRetailStore.setVisibility(View.GONE);
            }
            relPayType.setVisibility(View.VISIBLE);
            // payType outside 1..4 has no icon; see payMentIcon.
            if (orderInfoBean.payType >= 1 && orderInfoBean.payType <= payMentIcon.length) {
                imgPayType.setImageResource(payMentIcon[orderInfoBean.payType - 1]);
            }
            // The payment type is copied into payId as well as used for the icon above.
            payId = orderInfoBean.payType;
            tvPayment.setText(orderInfoBean.payTypeName);
        }
    }

    /**
     * 显示快递选择框
     */
    private void showSexDialog() {

        // The dialog is created hidden and reused on each tap; the layout is shared with a time
        // picker, so the wheel keeps the id wheel_hours.
        expressDia = new Dialog(context, R.style.loading_dialog);
        expressDia.setContentView(R.layout.layout_dialog_time);
        TextView tv_sel_finish = (TextView) expressDia
                .findViewById(R.id.tv_sel_finish);
        TextView tv_title = (TextView) expressDia.findViewById(R.id.tv_title);
        // The finish button reports to this activity's onClick, which only dismisses the dialog;
        // the choice has already been applied by the wheel listeners.
        tv_sel_finish.setOnClickListener(this);
        tv_title.setText(res.getString(R.string.text_select_express));
        whell_express = (WheelViewCalendar) expressDia
                .findViewById(R.id.wheel_hours);
        // The adapter is created empty and gets its data from the courier reply started at the end
        // of this method.
        expressAdp = new ExpressAdp(this);
        whell_express.setAdapter(expressAdp);
        // Both the selection listener and the click listener below write tvExpress and expressId,
        // so scrolling to a courier and tapping one have the same effect.
        whell_express.setOnItemSelectedListener(mListener);
        whell_express
                .setOnItemClickListener(new TosAdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(TosAdapterView<?> parent, View view,
                                            int position, long id) {
                        ExpressBean expressBean=(ExpressBean) parent.getAdapter().getItem(position);
                        tvExpress.setText(expressBean.expressName);
                        expressId=expressBean.expressId;

                    }
                });
        whell_express.setSelection(0);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = expressDia.getWindow().getAttributes();
        // The dialog spans the full display width and is pinned to the bottom, with its own window
        // animation.
        lp.width = display.getWidth();
        Window window = expressDia.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_up_show);
        // The request starts only after expressAdp exists, because its reply calls
        // expressAdp.setData.
        getExpressList();
    }

    /**
     * A field initializer, so it is set before showSexDialog attaches it to the wheel.
     */
    private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view,
                                   int position, long id) {
            // Only the wheel with id wheel_hours is handled; selections from any other parent are
            // ignored.
            switch (parent.getId()) {
                case R.id.wheel_hours:
                    ExpressBean expressBean=(ExpressBean) ((ExpressAdp) parent.getAdapter()).getItem(position);
                    tvExpress.setText(expressBean.expressName);
                    expressId=expressBean.expressId;
                    break;
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }
    };

    /**
     * Called through the binder's row listener on lv_order, not through a listener set in this
     * class.
     */
    @OnItemClick(R.id.lv_order)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_order:
                // A null item is skipped; otherwise the goods id is passed to the market detail
                // screen.
                GoodsBean bean = (GoodsBean) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(this, DetaileMarkerAty.class);
                    intent.putExtra("goodsId", bean.goodsId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * position is not read: the chat partner comes from orderInfoBean.shopInfo, so nothing happens
     * until the order reply has arrived and included shop info.
     */
    OnItemViewclikeLiserne itemViewclikeLiserne = new OnItemViewclikeLiserne() {
        @Override
        public void onItemViewClick(int position) {
            if (orderInfoBean != null && orderInfoBean.shopInfo != null) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(ShopOrderDetailAty.this, orderInfoBean.shopInfo.userId, orderInfoBean.shopInfo.userName);
                }
                // The cached user info gets the shop user's id, name and an avatar URI formed by
                // appending userPhoto to the service host.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(orderInfoBean.shopInfo.userId, orderInfoBean.shopInfo.userName, Uri.parse("http://shop-api.example/"+orderInfoBean.shopInfo.userPhoto)));
            }
        }

    };

    /**
     * tvExpress opens the courier picker, and the picker's finish button closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_express:
                expressDia.show();
                break;
            case R.id.tv_sel_finish:
                expressDia.dismiss();
                break;
        }
    }
    //填写快递单号
    private void fillInExpress() {
        // The tracking number is checked only through Tools.isNull. The courier is not checked, so
        // expressId may still be empty when it is sent.
        String expressNo=etExpressNo.getText().toString();
        if(Tools.isNull(expressNo)){
            MyApp.getInstance().ShowToast(R.string.text_express_no_error);
        }else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApp.getInstance().getToken());
            map.put("orderId", orderId);
            map.put("expressId", expressId);
            map.put("expressNo", expressNo);
            linLoadding.setVisibility(View.VISIBLE);
            lyHttpManager.startPostQueue(map, "http://shop-api.example/index.php/Api/ShopOrder/deliverGoods", new LyHttpManager.MyResultCallback<LYResultBean>() {
                @Override
                public void onError(String result, Exception e) {
                    MyApp.getLyLog().e("error ----------- " + e.toString());
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYResultBean response) {
                    linLoadding.setVisibility(View.GONE);
                    if (response != null) {
                        if (response.code == 1) {
                            // The screen closes before the success toast is shown; the toast goes
                            // through the application instance, not the activity.
                            ShopOrderDetailAty.this.finish();
                            MyApp.getInstance().ShowToast(R.string.text_operation_success);
                        } else {
                            MyApp.getInstance().ShowToast(R.string.text_operation_error);
                        }
                    }
                }
            });
        }
    }
}
