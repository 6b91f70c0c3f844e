/*
 * Shows one order's details and runs the actions allowed at each stage of that order. onCreate
 * binds the views, subscribes to EventBus and calls init. init reads the order id and a
 * provisional stage from the Intent, sets up the buttons for that stage and starts the order-info
 * request. When the request answers, upDataUI works out the stage again from the server's
 * orderStatus and fills the consignee, goods, purchase-mode, payment and courier sections. The
 * shared field orderType then decides what the two action buttons do in OnClick: post a status
 * change, open another screen or start payment. A payment result comes back either in the toPay
 * response or later as an OrderEvent on the main thread.
 */
package com.nordezo.jadeurban.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.PaymentAdp;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.OrderEvent;
import com.nordezo.jadeurban.bean.PaymentBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.OnItemViewclikeLiserne;
import com.nordezo.jadeurban.management_center.activity.ApplyCustomerAty;
import com.nordezo.jadeurban.management_center.activity.EvaluationAty;
import com.nordezo.jadeurban.management_center.activity.LogisticsAty2;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.bean.OrderInfoBean;
import com.nordezo.jadeurban.pay.util.PayUtils;
import com.nordezo.jadeurban.shopCar.adapter.OrderAdp;
import com.nordezo.jadeurban.shopCar.bean.OrderResultBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyListView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单详情界面
 */
public class OrderDetailAty extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call and usable from init onward.
     */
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
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_buy_type1)
    TextView tvBuyType1;//购买方式
    @Bind(R.id.lv_pay_type)
    MyListView lvPayType;
    @Bind(R.id.tv_deal_with)
    TextView tvDealWith;
    @Bind(R.id.tv_func1)
    TextView tvFunc1;
    @Bind(R.id.tv_func2)
    TextView tvFunc2;
    @Bind(R.id.img_pay_type)
    ImageView imgPayType;
    @Bind(R.id.tv_payment)
    TextView tvPayment;//支付方式
    @Bind(R.id.rel_pay_type)
    RelativeLayout relPayType;//显示支付方式
    @Bind(R.id.tv_buy_type)
    TextView tvBuyType;
    @Bind(R.id.tv_apf)
    TextView tvApf;
    @Bind(R.id.tv_freight2)
    TextView tvFreight2;
    @Bind(R.id.tv_freight)
    TextView tvFreight;//运费
    @Bind(R.id.tv_freight_hint)
    TextView tvFreightHint;
    @Bind(R.id.rel_buy_type)
    RelativeLayout relBuyType;
    @Bind(R.id.tv_retail_store_info)
    TextView tvRetailStoreInfo;//门店信息
    @Bind(R.id.rel_retail_store)
    RelativeLayout relRetailStore;
    @Bind(R.id.lv_order)
    MyListView lvOrder;
    @Bind(R.id.tv_sup_price_hint)
    TextView tvSupPriceHint;
    @Bind(R.id.tv_sup_price)
    TextView tvSupPrice;
    @Bind(R.id.sv_order_info)
    ScrollView svOrderInfo;//订单详情总布局
    @Bind(R.id.tv_express)
    TextView tvExpress;//快递公司
    @Bind(R.id.tv_express_no)
    TextView tvExpressNo;//快递公司订单号
    @Bind(R.id.lin_express)
    LinearLayout linExpress;//快递公司订单号布局
    /**
     * Goods-list adapter; it also gets itemViewclikeLiserne so that a row's callback can open a
     * chat with the shop.
     */
    private OrderAdp orderAdp;//商品详情适配器
    /**
     * Shown in tvGoodsPrice and tvTotal by init until orderInfo overwrites both with the server's
     * totalMoney and priceSum.
     */
    double price = 58100;
    double freight = 10;
    /**
     * Created only when the Intent's stage is 0; getPayMent and the payment-list branch of
     * onItemClick both use it.
     */
    PaymentAdp paymentAdp = null;
    /**
     * Indexed by payType minus one, so payType 1 picks the first icon and payType 4 the last;
     * payType 0 or above 4 leaves the layout's image unchanged.
     */
    private int[] payMentIcon = {R.drawable.icon_payfor, R.drawable.img_zhifubao, R.drawable.img_wechat, R.drawable.img_upay};
    private ArrayList<PaymentBean> listPay = new ArrayList<>();
    /**
     * This page's own stage code, separate from the server's orderStatus; orderStatus() maps the
     * server value onto it, and OnClick and orderTypeStr both depend on it staying within 0 to 3.
     */
    private int orderType = 0;//订单状态(0:待付款；1：待发货；2：待收货；3：已完成)
    private String orderId = "";
    /**
     * Stage labels from arr_order_type, indexed by orderType.
     */
    private String[] orderTypeStr = null;
    private OrderInfoBean orderInfoBean;
    /**
     * Kept so that the evaluate action can pass the goods on to EvaluationAty.
     */
    private ArrayList<GoodsBean> listGoods;
    /**
     * Order number copied from the response in orderInfo.
     */
    private String order_sn = "";
    /**
     * Caption before the amount in tvDealWith; each stage sets it, and it must be set before
     * orderInfo builds that text.
     */
    private String dealWith = "";
    /**
     * Shared by viewLogistics and the after-sales branch of OnClick; setClass changes the target
     * each time, while extras put earlier stay on the object.
     */
    private Intent intent = new Intent();
    private LyHttpManager lyHttpManager;
    /**
     * Payment method id sent to toPay, 0 by default; set from the first listed method, from a
     * tapped payment row, or from the order's own payType.
     */
    private int payId = 0;
    /**
     * Read from the KEY_TYPE extra in init; it defaults to 0 when the extra is absent.
     */
    private int lookType = 0;//查看订单详情的来源
    /**
     * Extra name that callers use to pass lookType.
     */
    public static final String KEY_TYPE = "lookType";
    /**
     * Row callback for the goods list; it ignores position and opens a private chat with the
     * order's shop user, and does nothing until orderInfoBean and its shopInfo have loaded.
     */
    OnItemViewclikeLiserne itemViewclikeLiserne = new OnItemViewclikeLiserne() {
        @Override
        public void onItemViewClick(int position) {
            // 跳转到聊天界面

            if (null != orderInfoBean && null != orderInfoBean.shopInfo) {
                // The chat is opened only when the RongIM instance exists.
                if (null != RongIM.getInstance()) {
                    RongIM.getInstance().startPrivateChat(OrderDetailAty.this, orderInfoBean.shopInfo.userId, orderInfoBean.shopInfo.userName);
                }

                // Puts the shop's name and avatar, built from a base address plus userPhoto, into
                // RongIM's user cache so that the chat screen can show them.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(orderInfoBean.shopInfo.userId, orderInfoBean.shopInfo.userName, Uri.parse("http://shop.example/" + orderInfoBean.shopInfo.userPhoto)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_order_detail);
        ButterKnife.bind(this);
        // Unregistering first means register never finds this instance already subscribed, which
        // greenrobot EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        // Delivers OrderEvent to onEventMainThread until onDestroy removes the subscription.
        EventBus.getDefault().register(this);
        // init must run after ButterKnife.bind, because it writes to the bound views at once.
        init();
    }

    /**
     * Sets up a provisional screen from the Intent extras. The order request it fires is
     * asynchronous, so the switch below always runs first, and upDataUI later corrects the screen
     * from the server's status.
     */
    private void init() {
        setTitle(res.getString(R.string.text_my_order));
        orderAdp = new OrderAdp(this, itemViewclikeLiserne);
        lvOrder.setAdapter(orderAdp);
        orderTypeStr = res.getStringArray(R.array.arr_order_type);
        // A missing extra gives 0, which means the unpaid layout; the value must be 0 to 3,
        // because it indexes orderTypeStr two steps later.
        orderType = getIntent().getIntExtra("order_type", 0);
        lookType = getIntent().getIntExtra(KEY_TYPE, 0);
        // Sent as given in every request on this screen; it is null if the caller passed no
        // orderId.
        orderId = getIntent().getStringExtra("orderId");
        tvGoodsPrice.setText(res.getString(R.string.rmb) + price);
        tvTotal.setText(res.getString(R.string.rmb) + price);
        lyHttpManager = new LyHttpManager();
        getOrderInfo();
        // Stages 0 to 3 each set button captions, which list of payment areas is visible, and
        // dealWith; any other value leaves the layout defaults.
        tvOrderType.setText(orderTypeStr[orderType]);
        switch (orderType) {
            case 0:
                tvFunc1.setText(res.getString(R.string.text_cancle_order));
                tvFunc2.setText(res.getString(R.string.text_go_pay));
                lvPayType.setVisibility(View.VISIBLE);
                relPayType.setVisibility(View.GONE);
                paymentAdp = new PaymentAdp(this);
                lvPayType.setAdapter(paymentAdp);
                // Payment methods are fetched only for an unpaid order, because only then can the
                // user pick one.
                getPayMent();
                dealWith = res.getString(R.string.text_deal_with);
                break;
            case 1:
                tvFunc1.setVisibility(View.GONE);
                tvFunc2.setText(res.getString(R.string.text_remind_delivery));
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                break;
            case 2:
                tvFunc1.setText(res.getString(R.string.text_logistics));
                tvFunc2.setText(res.getString(R.string.text_confirm_receipt));
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                break;
            case 3:
                tvFunc1.setText(res.getString(R.string.text_apply_for_after_sales));
                tvFunc2.setText(res.getString(R.string.text_evaluate));
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                break;
        }

    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo() {
        // The order-info request takes the user token and the order id.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", orderId);
        linLoadding.setVisibility(View.VISIBLE);
        // Code 1 stores the data and refreshes the screen; any other code shows a data-error
        // toast; a null response only hides the loading view.
        lyHttpManager.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/orderInfo", new LyHttpManager.MyResultCallback<LYResultBean<OrderInfoBean>>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<OrderInfoBean> response) {
                linLoadding.setVisibility(View.GONE);
                if (null != response) {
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

    /**
     * 订单详情界面获取到数据更新UI的方法
     */
    private void upDataUI() {
        // orderStatus must run first, because it sets orderType and dealWith, which orderInfo uses
        // for tvDealWith; payType runs after it and decides again which payment area is visible.
        if (null != orderInfoBean) {
            orderStatus();

            orderInfo();
            buyType();
            payType();

            /*
            *物流公司信息
            */
            expressInfo();
        }
    }

    /**
     * The courier row shows only when expressName is non-empty by Tools.isNull; the tracking
     * number is not checked on its own.
     */
    private void expressInfo() {
        if (Tools.isNull(orderInfoBean.expressName)) {
            linExpress.setVisibility(View.GONE);
        } else {
            linExpress.setVisibility(View.VISIBLE);
            tvExpress.setText(orderInfoBean.expressName);
            tvExpressNo.setText(orderInfoBean.expressNo);
        }
    }

    /**
     * Status -2 (unpaid) shows the selectable payment list and scrolls to the bottom, where the
     * list and pay button are; any other status shows the chosen method, scrolls to the top and
     * takes payId from the order.
     */
    private void payType() {
        // 判断支付类型
        if (-2 != orderInfoBean.orderStatus) {
            lvPayType.setVisibility(View.GONE);
            relPayType.setVisibility(View.VISIBLE);

            // Posting defers the scroll until after the pending layout pass, so it uses sizes that
            // reflect the visibility change above.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    svOrderInfo.fullScroll(ScrollView.FOCUS_UP);
                }
            });

            payId = orderInfoBean.payType;
        } else {
            lvPayType.setVisibility(View.VISIBLE);
            relPayType.setVisibility(View.GONE);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    svOrderInfo.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        // 支付方式
        if (orderInfoBean.payType >= 1 && orderInfoBean.payType <= payMentIcon.length) {
            // Worked case: payType 2 passes the range check and shows payMentIcon[1], the second
            // icon.
            imgPayType.setImageResource(payMentIcon[orderInfoBean.payType - 1]);
        }
        // The name is set even when payType is out of range and no icon was chosen.
        tvPayment.setText(orderInfoBean.payTypeName);
    }

    /**
     * 订单详情
     */
    private void orderInfo() {
        // 订单编号
        order_sn = orderInfoBean.orderNo;
        // Fills the consignee, number, date, goods and money lines from the response.
        tvConsignee.setText(orderInfoBean.userName + " " + orderInfoBean.userPhone);
        tvAdress.setText(orderInfoBean.userAddress);
        tvOrdernum.setText(res.getString(R.string.text_order_num) + orderInfoBean.orderNo);
        tvDate.setText(orderInfoBean.createTime);
        // 商品列表
        if (null != orderInfoBean.goods) {
            // When goods is null, the count and list keep their earlier state, which on first load
            // is the empty adapter.
            tvNum.setText(res.getString(R.string.text_goods_num) + orderInfoBean.goods.size());
            listGoods = orderInfoBean.goods;
            orderAdp.setData(orderInfoBean.goods);
        }
        // 商品总价
        tvGoodsPrice.setText(res.getString(R.string.rmb) + orderInfoBean.totalMoney);
        // 实付款
        tvTotal.setText(res.getString(R.string.rmb) + orderInfoBean.priceSum);

        // Combines the stage caption in dealWith with priceSum, using the red colour resource,
        // through Tools.setTextStyle.
        tvDealWith.setText(Tools.setTextStyle(this, R.color.red, dealWith, "" + orderInfoBean.priceSum));
    }

    /**
     * buyway 1 shows only a label; 2 shows the store-pickup row with the store's name and address;
     * 3 shows the supply price and postage rows. Any other value leaves these rows as they were.
     */
    private void buyType() {
        // 判断 购买方式
        if (orderInfoBean.buyway == 1) {
            tvBuyType1.setVisibility(View.VISIBLE);
            tvBuyType1.setText(orderInfoBean.buywayName);
            relRetailStore.setVisibility(View.GONE);
            relBuyType.setVisibility(View.GONE);
        } else if (orderInfoBean.buyway == 2) {
            // 显示门店信息
            relBuyType.setVisibility(View.VISIBLE);
            relRetailStore.setVisibility(View.VISIBLE);
            tvBuyType1.setVisibility(View.GONE);
            tvBuyType.setText(orderInfoBean.buywayName);

            if (orderInfoBean.linestore != null) {
                tvRetailStoreInfo.setText(orderInfoBean.linestore.storeName + "\n" + orderInfoBean.linestore.storeAddress);
            }
        } else if (orderInfoBean.buyway == 3) {
            // 显示供货价和运费
            tvBuyType1.setVisibility(View.GONE);
            relBuyType.setVisibility(View.VISIBLE);
            tvApf.setVisibility(View.VISIBLE);
            tvFreight2.setVisibility(View.VISIBLE);
            tvBuyType.setText(orderInfoBean.buywayName);
            tvSupPriceHint.setVisibility(View.VISIBLE);
            tvSupPrice.setVisibility(View.VISIBLE);
            tvFreight.setVisibility(View.VISIBLE);
            tvFreightHint.setVisibility(View.VISIBLE);
            // Postage is shown as an addition; for example, a supPostage of 10 shows a plus sign,
            // the currency sign and 10.
            tvFreight.setText("+" + res.getString(R.string.rmb) + orderInfoBean.supPostage);
            tvSupPrice.setText(res.getString(R.string.rmb) + orderInfoBean.supPrice);
            tvApf.setText(res.getString(R.string.text_apf) + orderInfoBean.supPrice);
            tvFreight2.setText(res.getString(R.string.text_freight) + orderInfoBean.supPostage);
            relRetailStore.setVisibility(View.GONE);
        }
    }

    /**
     * 订单状态，判断要显示的界面
     */
    private void orderStatus() {
        // Maps the server status to the page stage: -2 gives 0 (unpaid), 0 gives 1 (awaiting
        // shipment), 1 gives 2 (awaiting receipt), and 2 to 6 and -3 give 3 (finished or refund).
        // An unlisted status keeps the stage from the Intent.
        switch (orderInfoBean.orderStatus) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case -3:
                // 已完成及退款状态
                orderType = 3;
                // Only the first goods item's isAppraises decides whether the whole order counts
                // as evaluated; when it does, the button becomes a grey label that cannot be
                // clicked.
                if (orderInfoBean.goods.get(0).isAppraises == 1) {
                    tvFunc2.setText("已评价");
                    tvFunc2.setTextColor(res.getColor(R.color.text_66));
                    tvFunc2.setBackground(null);
                    tvFunc2.setClickable(false);
                } else {
                    tvFunc2.setText(res.getString(R.string.text_evaluate));
                    tvFunc2.setTextColor(res.getColor(R.color.white));
                    tvFunc2.setBackgroundResource(R.drawable.select_btn_completion);

                    // The padding is set again after the background change, because
                    // setBackgroundResource can replace the view's padding with the drawable's own
                    // padding.
                    int padding = res.getDimensionPixelOffset(R.dimen.item_spacing20);
                    int padding_vertical = res.getDimensionPixelOffset(R.dimen.item_spacing5);
                    tvFunc2.setPadding(padding, padding_vertical, padding, padding_vertical);
                    tvFunc2.setClickable(true);
                }
                // Statuses 3 to 6 hide the after-sales button and get a status-specific label; for
                // example, status 4 shows the agree-refund text instead of the generic completed
                // label.
                if (orderInfoBean.orderStatus > 2) {
                    tvFunc1.setVisibility(View.GONE);
                    if (orderInfoBean.orderStatus == 3) {
                        tvOrderType.setText(res.getString(R.string.text_refund));
                    } else if (orderInfoBean.orderStatus == 4) {
                        tvOrderType.setText(res.getString(R.string.text_agree_refund));
                    } else if (orderInfoBean.orderStatus == 5) {
                        tvOrderType.setText(res.getString(R.string.text_refund_success));
                    } else if (orderInfoBean.orderStatus == 6) {
                        tvOrderType.setText(res.getString(R.string.text_completed));
                    }
                } else if (orderInfoBean.orderStatus == -3) {
                    tvFunc1.setVisibility(View.GONE);
                    tvOrderType.setText(res.getString(R.string.text_refund_failed));
                } else if (orderInfoBean.orderStatus == 2) {
                    // Plain status 2 is the only finished case that keeps after-sales available
                    // and uses the generic stage label.
                    tvFunc1.setVisibility(View.VISIBLE);
                    tvOrderType.setText(orderTypeStr[orderType]);
                }
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                break;
            // Unpaid: cancel and pay buttons, with the selectable payment list visible.
            case -2:
                // 待支付
                orderType = 0;
                tvFunc1.setText(res.getString(R.string.text_cancle_order));
                tvFunc2.setText(res.getString(R.string.text_go_pay));
                lvPayType.setVisibility(View.VISIBLE);
                relPayType.setVisibility(View.GONE);
                dealWith = res.getString(R.string.text_deal_with);
                tvOrderType.setText(orderTypeStr[orderType]);
                break;
            case 0:
                // 待发货
                orderType = 1;
                tvFunc1.setVisibility(View.GONE);
                tvFunc2.setText(res.getString(R.string.text_remind_delivery));
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                tvOrderType.setText(orderTypeStr[orderType]);
                break;
            case 1:
                // 待收货
                orderType = 2;
                tvFunc1.setText(res.getString(R.string.text_logistics));
                tvFunc2.setText(res.getString(R.string.text_confirm_receipt));
                lvPayType.setVisibility(View.GONE);
                relPayType.setVisibility(View.VISIBLE);
                dealWith = res.getString(R.string.text_prepaid);
                tvOrderType.setText(orderTypeStr[orderType]);
                break;
        }
    }

    /**
     * 获取支付方式
     */
    private void getPayMent() {
        // Fetches payment methods with no parameters; the first entry becomes the default payId,
        // and the adapter shows the whole list.
        lyHttpManager.startQueue("http://shop.example/index.php/Api/public/payType", new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<PaymentBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<PaymentBean>> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    listPay = response.data;
                    if (null != listPay && listPay.size() > 0 && null != listPay.get(0)) {
                        payId = listPay.get(0).id;
                    }
                    paymentAdp.setData(listPay);
                }
            }
        });
    }

    /**
     * One handler serves both lists, told apart by the parent's id.
     */
    @OnItemClick({R.id.lv_pay_type, R.id.lv_order})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_pay_type) {
            // position can index listPay directly, because the same list was given to
            // paymentAdp.setData.
            PaymentBean bean = listPay.get(position);
            payId = bean.id;
            paymentAdp.setCheckId(position);
        } else if (parent.getId() == R.id.lv_order) {
            // Tapping a goods row opens its product detail, keyed by goodsId.
            GoodsBean bean = (GoodsBean) parent.getAdapter().getItem(position);
            if (null != bean) {
                Intent intent = new Intent(this, DetaileMarkerAty.class);
                intent.putExtra("goodsId", bean.goodsId);
                startActivity(intent);
            }
        }
    }

    /**
     * The action depends on orderType at click time. A button and stage pair with no case, such as
     * tvFunc1 at stage 1, does nothing.
     */
    @OnClick({R.id.tv_func1, R.id.tv_func2})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_func1:
                // 取消订单，查看物流，申请售后
                switch (orderType) {
                    case 0:
                        // 取消订单
                        operationOrder("http://shop.example/index.php/Api/UserOrder/cancelOrder");
                        break;
                    case 2:
                        // 查看物流
                        viewLogistics();
                        break;
                    case 3:
                        // 申请售后
                        intent.setClass(OrderDetailAty.this, ApplyCustomerAty.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);

                        break;
                }
                break;
            case R.id.tv_func2:
                // 去支付，催发货，确认收货，评价
                switch (orderType) {
                    case 0:
                        // 去支付
                        gotoPay();
                        break;
                    case 1:
                        // 催发货
                        operationOrder("http://shop.example/index.php/Api/UserOrder/remind");
                        break;
                    case 2:
                        // 确认收货
                        operationOrder("http://shop.example/index.php/Api/UserOrder/confirm");
                        break;
                    case 3:
                        // 评价
                        Intent intent = new Intent();
                        // A local Intent hides the shared field, so the evaluation extras are not
                        // mixed with those of other launches.
                        intent.setClass(OrderDetailAty.this, EvaluationAty.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("goodsList", listGoods);
                        startActivity(intent);

                        break;
                }
                break;
        }
    }

    /**
     * Opens the logistics screen with the courier number and name from the loaded order.
     */
    private void viewLogistics() {
        //         物流信息
        intent.setClass(this, LogisticsAty2.class);
        intent.putExtra("expressSN", orderInfoBean.expressNo);
        intent.putExtra("expressName", orderInfoBean.expressName);

        startActivity(intent);
    }

    /**
     * 订单操作(取消订单，确认收货， 催发货)
     */
    private void operationOrder(final String url) {
        // param : token, orderId
        HashMap<String, String> map = new HashMap<>();
        // The three order actions all post the token and order id; the success branch is chosen by
        // comparing url with the exact strings passed from OnClick, so any other url hides the
        // loader and does nothing more.
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", orderId);
        linLoadding.setVisibility(View.VISIBLE);
        lyHttpManager.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                MyApp.getLyLog().e("error ----------- " + e.toString());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean response) {
                linLoadding.setVisibility(View.GONE);
                if (null != response) {
                    if (response.code == 1) {
                        // 操作成功
                        if (url.equals("http://shop.example/index.php/Api/UserOrder/cancelOrder")) {
                            // 取消订单
                            MyApp.getInstance().ShowToast(R.string.text_cancle_success);
                            // A cancelled order leaves this screen after the toast.
                            finish();
                        } else if (url.equals("http://shop.example/index.php/Api/UserOrder/remind")) {
                            // 催发货
                            MyApp.getInstance().ShowToast(R.string.text_remind_success);
                            // After one successful reminder the button is greyed out and disabled
                            // on this screen.
                            tvFunc2.setBackgroundResource(R.drawable.shape_gray_bg);
                            tvFunc2.setClickable(false);
                        } else if (url.equals("http://shop.example/index.php/Api/UserOrder/confirm")) {
                            // A confirmed receipt switches the screen to the finished stage
                            // locally, without fetching the order again.
                            orderType = 3;
                            tvOrderType.setText(orderTypeStr[orderType]);
                            tvFunc1.setText(res.getString(R.string.text_apply_for_after_sales));
                            tvFunc2.setText(res.getString(R.string.text_evaluate));
                            tvBuyType1.setVisibility(View.GONE);
                            relBuyType.setVisibility(View.VISIBLE);
                            relRetailStore.setVisibility(View.VISIBLE);
                            lvPayType.setVisibility(View.GONE);
                            relPayType.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 操作失败
                        MyApp.getInstance().ShowToast(R.string.text_operation_error);
                    }
                }
            }
        });
    }


    /**
     * 去支付
     */
    private void gotoPay() {
        // param : token, orderId, payId
        HashMap<String, String> map = new HashMap<>();
        // Posts the token, order id and current payId. The response code chooses the next step:
        // 100102 calls toPay(1), 3 calls toPay(2), and 1 opens the success screen.
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", orderId);
        map.put("payId", payId + "");
        linLoadding.setVisibility(View.VISIBLE);
        lyHttpManager.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/toPay", new LyHttpManager.MyResultCallback<LYResultBean<OrderResultBean>>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
                // Parses the raw error body, and shows the server's message when its code is 0.
                LYResultBean resultBean = LYParasJson.getResult(result);
                if (resultBean.code == 0) {
                    MyApp.getInstance().ShowToast(resultBean.info);
                }

                MyApp.getLyLog().e("result ----------  " + result);
            }

            @Override
            public void onResponse(final LYResultBean<OrderResultBean> bean) {
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_post_order_uccess);

                if (bean != null) {
                    MyApp.getInstance().ShowToast(bean.info);
                    if (null != bean.data) {
                        PayUtils payUtils = new PayUtils(OrderDetailAty.this, bean.data.priceSum, bean.data.orderNo);
                        // PayUtils gets the priceSum and orderNo that the server returned for this
                        // payment.
                        if (bean.code == 100102) {
                            payUtils.toPay(1);

                        } else if (bean.code == 3) {
                            payUtils.toPay(2);
                        } else if (bean.code == 1) {
                            // 支付成功，跳转到下单成功界面
                            Intent intent = new Intent(OrderDetailAty.this, PostOrderSuccessAty.class);
                            // Opens the success screen and closes this one, so going back does not
                            // return to the order.
                            startActivityForResult(intent, 100);
                            finish();
                        }
                    }
                }
                MyApp.getInstance().ShowToast(bean.info);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread. A
     * successful payment opens the success screen and closes this one; a failure only shows a
     * toast, and the screen stays open so the user can try again.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent != null) {
            if (orderEvent.isSuccess()) {
                Intent intent = new Intent(this, PostOrderSuccessAty.class);
                startActivityForResult(intent, 100);
                finish();
                MyApp.getInstance().ShowToast(R.string.text_pay_success);
            } else {
                // 支付失败
                MyApp.getInstance().ShowToast(R.string.text_pay_failure);
            }
        }
    }
}
