/*
 * Order confirmation screen for cart items. onCreate binds views, registers with EventBus and
 * posts the cart ids to checkOrder. The reply fills the address, the goods list, the totals, and
 * the pickup-way and payment lists, with the first entry of each preselected. Item clicks change
 * the payment or pickup way; store pickup opens a store dialog whose choice arrives as a
 * ShopEvent. The first submit press posts payOrder, and once a reply with data has created
 * payUtils, later presses call toPay directly without resubmitting. Payment outcomes arrive as
 * OrderEvent, and address picks return through onActivityResult.
 */
package com.nordezo.jadeurban.shopCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.SelectLineStoreDialog;
import com.nordezo.jadeurban.management_center.activity.AddressManageAty;
import com.nordezo.jadeurban.management_center.bean.AddressBean;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.activity.PostOrderSuccessAty;
import com.nordezo.jadeurban.pay.util.PayUtils;
import com.nordezo.jadeurban.shopCar.adapter.BuyWayAdp;
import com.nordezo.jadeurban.shopCar.adapter.OrderAdp;
import com.nordezo.jadeurban.shopCar.bean.BuyWayBean;
import com.nordezo.jadeurban.shopCar.bean.OrderResultBean;
import com.nordezo.jadeurban.shopCar.bean.PostOrderBean;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交界面
 */
public class OrderPostAty extends BaseActivity {

    /**
     * 收货人姓名
     */
    @Bind(R.id.tv_consignee)
    TextView tvConsignee;
    /**
     * 收货地址
     */
    @Bind(R.id.tv_adress)
    TextView tvAdress;
    /**
     * 商品数量
     */
    @Bind(R.id.tv_num)
    TextView tvNum;
    /**
     * 商品列表
     */
    @Bind(R.id.lv_order)
    MyListView lvOrder;
    /**
     * 邮费
     */
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    /**
     * 商品总价
     */
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    /**
     * 总计
     */
    @Bind(R.id.tv_total)
    TextView tvTotal;
    /**
     * 取货方式
     */
    @Bind(R.id.lv_buyway)
    MyListView lvBuyway;
    /**
     * 支付方式
     */
    @Bind(R.id.lv_pay_type)
    MyListView lvPayType;

    @Bind(R.id.tv_marker_money_s)
    TextView tvMarkerMoneyS;
    @Bind(R.id.tv_marker_size_2)
    TextView tvMarkerSize2;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * 支付方式适配器
     */

    PaymentAdp paymentAdp = null;


    /**
     * Shows listBuyWay and records the checked row through setCheckId.
     */
    private BuyWayAdp buyWayAdp;
    /**
     * 支付列表
     */
    private ArrayList<PaymentBean> listPay = new ArrayList<PaymentBean>();
    /**
     * 取货方式列表
     */
    private ArrayList<BuyWayBean> listBuyWay = new ArrayList<BuyWayBean>();
    /**
     * Created in getOrderInfo and reused by postOrder, so postOrder depends on getOrderInfo having
     * run first; init always calls it.
     */
    private LyHttpManager httpManager;
    /**
     * Set by upDataUI; the pickup-way click handler reads priceSum from it to redraw the total.
     */
    private PostOrderBean postOrderBean;
    /**
     * Taken from the "cartid" intent extra and sent unchanged to both checkOrder and payOrder.
     */
    private String cartIds = "";
    /**
     * Goods of every shop in the reply, flattened into one list for OrderAdp.
     */
    private ArrayList<GoodsBean> listGoods = new ArrayList<>();
    private OrderAdp orderAdp;
    /**
     * 支付id
     */
    private String payId = "";
    /**
     * 取货方式
     */
    private int buywayId;
    /**
     * 地址id
     */
    private String addressId = "";
    /**
     * 选择线下取货的商户
     */
    private String storeId = "";
    /**
     * 支付
     */
    private PayUtils payUtils;

    /**
     * Created on the first store-pickup click and reused by later ones.
     */
    private SelectLineStoreDialog selectLineStoreDialog;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_order_post);
        ButterKnife.bind(this);

        // Unregistering first keeps register from failing if this instance is somehow already
        // registered, since EventBus refuses a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The adapters are attached while still empty, so the list views are usable before the
     * checkOrder reply fills them.
     */
    private void init() {
        setTitle(res.getString(R.string.text_my_order));
        cartIds = getIntent().getStringExtra("cartid");
        buyWayAdp = new BuyWayAdp(this);
        paymentAdp = new PaymentAdp(this);

        lvBuyway.setAdapter(buyWayAdp);
        lvPayType.setAdapter(paymentAdp);
        orderAdp = new OrderAdp(this,null);
        lvOrder.setAdapter(orderAdp);
        getOrderInfo();
    }

    /**
     * 获取购物车订单信息
     */
    private void getOrderInfo() {
        httpManager = new LyHttpManager();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("cartId", cartIds);
        Log.d("Tag",cartIds+"two");
        // The loading view stays visible until either callback hides it.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "https://shop.example/index.php/Api/Order/checkOrder", new LyHttpManager.MyResultCallback<String>() {
            @Override
            public void onError(String result, Exception e) {
                MyApp.getLyLog().e("error ---------------- " + e.toString());
                linLoadding.setVisibility(View.GONE);
                // Without order data the screen has nothing to show, so a failed request closes
                // it.
                finish();
            }

            @Override
            public void onResponse(String response) {
                MyApp.getLyLog().e("response -------" + response.toString());
                linLoadding.setVisibility(View.GONE);
                LYResultBean resultBean = LYParasJson.getResult(response);
                if (resultBean != null) {
                    // Code 1 fills the screen and code 0 closes it with the server's message. A
                    // null result or any other code only hides the loading view.
                    if (resultBean.code == 1) {

                        upDataUI(resultBean);

                    } else if (resultBean.code == 0) {
                        finish();
                        Log.d("Tag",resultBean.info);
                        MyApp.getInstance().ShowToast(resultBean.info);
                    }
                }
            }
        });
    }

    /**
     * data must be a JSON string; it is parsed twice, once as a JSONObject for the address and
     * once as a PostOrderBean for everything else. When the address key is missing, empty or
     * unparsable, or the JSON is bad, the prompt text is shown and addressId stays empty, so
     * postOrder later refuses to submit until an address is picked.
     */
    private void upDataUI(LYResultBean resultBean) {
        //更新默认收货地址
        try {
            JSONObject js = new JSONObject((String) resultBean.data);
            if (js.has("address")) {
                String jsAddress = js.optString("address");
                if (Tools.isNull(jsAddress)) {
                    tvAdress.setText(res.getString(R.string.text_select_address));
                } else {
                    AddressBean addressBean = (AddressBean) LYParasJson.getObjectByJson(jsAddress, AddressBean.class);
                    if (addressBean != null) {
                        addressId = addressBean.addressId;
                        tvConsignee.setText(addressBean.userName + " " + addressBean.userPhone);
                        tvAdress.setText(addressBean.address);
                    } else {
                        tvAdress.setText(res.getString(R.string.text_select_address));
                    }
                }
            } else {
                tvAdress.setText(res.getString(R.string.text_select_address));
            }

        } catch (JSONException e) {
            tvAdress.setText(res.getString(R.string.text_select_address));
        }

        //更新运费，总价
        postOrderBean = (PostOrderBean) LYParasJson.getObjectByJson((String) resultBean.data, PostOrderBean.class);

        //更新商品列表

        if(postOrderBean.shop != null && postOrderBean.shop.size() > 0){
            // Flattens shop by shop. For example, two shops with 2 and 3 goods give 5 entries in
            // listGoods, in shop order.
            for (int i=0;i<postOrderBean.shop.size();i++){
                if(postOrderBean.shop != null && postOrderBean.shop.size() > 0){
                    for(int j=0;j<postOrderBean.shop.get(i).goods.size();j++){
                        listGoods.add(postOrderBean.shop.get(i).goods.get(j));
                    }
                }
            }
        }
        //更新数量价格
        tvNum.setText(res.getString(R.string.text_goods_num) + postOrderBean.goodsSum);
        tvGoodsPrice.setText(res.getString(R.string.rmb) + postOrderBean.shopPriceSum);
        // Freight is shown with a leading plus sign, as an addition to the goods price.
        tvFreight.setText("+" + res.getString(R.string.rmb) + postOrderBean.postageSum);
        tvTotal.setText(res.getString(R.string.rmb) + postOrderBean.priceSum);
        // The bottom bar repeats the total; the pickup-way click handler keeps both in step.
        tvMarkerMoneyS.setText(res.getString(R.string.rmb) + postOrderBean.priceSum);
        tvMarkerSize2.setText(res.getString(R.string.text_freight) + res.getString(R.string.rmb) + postOrderBean.postageSum);

        //更新选择取货方式
        listBuyWay = postOrderBean.buyway;
        // The first payment and the first pickup way are preselected. With an empty or missing
        // list, payId stays empty or buywayId stays 0, and that is what postOrder sends.
        listPay = postOrderBean.payments;
        if (listPay != null && listPay.size() > 0) {
            payId = "" + listPay.get(0).id;
            paymentAdp.setData(listPay);
        }
        if (listBuyWay != null && listBuyWay.size() > 0) {
            buywayId = listBuyWay.get(0).id;
            buyWayAdp.setData(listBuyWay);
        }
        orderAdp .setData(listGoods);
        // Posted so the scroll runs after this callback, once the freshly filled lists have had a
        // chance to lay out; the screen then opens at its top.
        new Handler().post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


    @OnItemClick({R.id.lv_order, R.id.lv_pay_type, R.id.lv_buyway})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listPay and listBuyWay are indexed by position because the adapters were filled from
        // those same lists.
        if (parent.getId() == R.id.lv_pay_type) {
            PaymentBean bean = listPay.get(position);
            payId = "" + bean.id;
            // setCheckId only marks the row; payId above is what submit uses.
            paymentAdp.setCheckId(position);

        } else if (parent.getId() == R.id.lv_buyway) {
            BuyWayBean buyWayBean = listBuyWay.get(position);
            buywayId = buyWayBean.id;
            //选择线下取货弹出门店
            if (buywayId == 2) {
                // The store chosen in the dialog is not returned here. It arrives later as a
                // ShopEvent that sets storeId.
                if (selectLineStoreDialog == null) {

                    selectLineStoreDialog = new SelectLineStoreDialog(this);
                }
                selectLineStoreDialog.show();
            }
            // Pickup way 3 shows priceSum plus that way's buyConfig postage and supPrice. Every
            // other way shows priceSum alone, so switching away from 3 restores the plain total.
            if (buywayId == 3) {
                tvTotal.setText(res.getString(R.string.rmb) + (postOrderBean.priceSum + buyWayBean.buyConfig.postage + buyWayBean.buyConfig.supPrice));
                tvMarkerMoneyS.setText(res.getString(R.string.rmb) + (postOrderBean.priceSum + buyWayBean.buyConfig.postage + buyWayBean.buyConfig.supPrice));
            } else {
                tvTotal.setText(res.getString(R.string.rmb) + postOrderBean.priceSum);
                tvMarkerMoneyS.setText(res.getString(R.string.rmb) + postOrderBean.priceSum);
            }
            buyWayAdp.setCheckId(position);

        } else if (parent.getId() == R.id.lv_order) {
            // The goods item is read from the adapter rather than from listGoods, and its goodsId
            // opens the detail screen.
            GoodsBean goodsBean = (GoodsBean) parent.getAdapter().getItem(position);
            if (goodsBean != null) {
                Intent intent = new Intent(this, DetaileMarkerAty.class);
                intent.putExtra("goodsId", goodsBean.goodsId);
                startActivity(intent);
            }
        }
    }


    @OnClick({R.id.tv_balance, R.id.rel_address})
    void OnClick(View v) {
        switch (v.getId()) {
            //提交订单
            case R.id.tv_balance:
                //提交订单，并跳到支付界面
                if (payUtils == null) {
                    // payUtils is null until a payOrder reply with data arrives, so the first
                    // press submits the order.
                    postOrder();
                } else {
                    // Later presses reuse the existing order: payId "2" maps to toPay(1) and "3"
                    // to toPay(2), the same mapping the payOrder reply codes use. Any other payId
                    // makes the press do nothing.
                    if ("2".equals(payId)) {
                        payUtils.toPay(1);
                    } else if ("3".equals(payId)) {
                        payUtils.toPay(2);
                    }
                }
                break;
            //选择收获地址
            case R.id.rel_address:
                // Request code 1; the picked address comes back in onActivityResult as an
                // "AddressBean" extra.
                Intent intent = new Intent(OrderPostAty.this, AddressManageAty.class);
                intent.putExtra("selectAddress", true);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * This handler only records the store id; postOrder sends it for store pickup.
     */
    public void onEventMainThread(ShopEvent shopEvent) {
        // EventBus calls onEventMainThread methods on the main thread and matches them by
        // parameter type, so this handler and the OrderEvent one receive different events.
        if (shopEvent != null) {
            storeId = shopEvent.getStoreId();
        }
    }

    /**
     * 提交订单
     */
    private void postOrder() {
        //判断地址是否为空
        if (Tools.isNull(addressId)) {
            // Without an address no request is made; the address stays empty until upDataUI or
            // onActivityResult fills it.
            MyApp.getInstance().ShowToast(R.string.text_no_address);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", MyApp.getInstance().getToken());
            map.put("cartId", cartIds);
            map.put("addressId", addressId);
            // buywayId and payId are sent as strings; buywayId is "0" when checkOrder listed no
            // pickup ways.
            map.put("buywayId", "" + buywayId);
            map.put("payId", payId);
            //判断是否选择线下取货
            if (buywayId == 2) {
                //当store_id为空时
                if (Tools.isNull(storeId)) {
                    // Store pickup (way 2) needs a storeId from a ShopEvent. The method returns
                    // before showing the loading view, so nothing is left spinning.
                    MyApp.getInstance().ShowToast(R.string.text_line_store_error);
                    return;
                } else
                    map.put("storeId", storeId);
            }

            linLoadding.setVisibility(View.VISIBLE);

            // The callback is typed LYResultBean<OrderResultBean>, so this callback receives an
            // already parsed reply rather than a raw string.
            httpManager.startPostQueue(map, "https://shop.example/index.php/Api/Order/payOrder", new LyHttpManager.MyResultCallback<LYResultBean<OrderResultBean>>() {
                @Override
                public void onError(String result, Exception e) {
                    MyApp.getLyLog().e("error ---------------- " + e.toString());

                    // The error body is read for its "info" message. A body that is not JSON only
                    // prints the stack trace, and the loading view is hidden either way.
                    try {
                        JSONObject js = new JSONObject(result);
                        MyApp.getInstance().ShowToast(js.optString("info"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYResultBean<OrderResultBean> bean) {
                    linLoadding.setVisibility(View.GONE);
                    if (bean != null && bean.data != null) {
                        // payUtils is built from the order's priceSum and orderSN before the code
                        // is checked. After any reply with data, the next submit press therefore
                        // pays instead of posting again.
                        payUtils = new PayUtils(OrderPostAty.this, bean.data.priceSum, bean.data.orderSN);
                        //提交成功，调起支付
                        if (bean.code == 100102) {
                            MyApp.getInstance().ShowToast(R.string.text_post_order_uccess);
                            // Code 100102 pays with toPay(1) and 100103 with toPay(2). Code 0
                            // closes the screen with the server message, and code 1 opens the
                            // success screen and closes this one.
                            payUtils.toPay(1);
                        } else if (bean.code == 100103) {
                            //提交成功，调起支付
                            MyApp.getInstance().ShowToast(R.string.text_post_order_uccess);
                            payUtils.toPay(2);
                        } else if (bean.code == 0){
                            finish();
                            MyApp.getInstance().ShowToast(bean.info);
                        }else if (bean.code == 1) {
                            Intent intent = new Intent(OrderPostAty.this, PostOrderSuccessAty.class);
                            startActivityForResult(intent,100);
                            finish();
                        }

                    }
                }
            });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 支付结果回调
     */
    public void onEventMainThread(OrderEvent orderEvent){
        // On success, the success screen opens with request code 100 and this screen stays open.
        // It closes in onActivityResult only when a result code equals
        // Constant.REQUEST_CODE_PAY_SUCCESS.
        if (orderEvent != null){

            if (orderEvent.isSuccess()) {
                Intent intent = new Intent(OrderPostAty.this, PostOrderSuccessAty.class);
                startActivityForResult(intent,100);
                MyApp.getInstance().ShowToast(R.string.text_pay_success);
            } else {
                MyApp.getInstance().ShowToast(R.string.text_pay_failure);
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is passed up to this screen's caller before closing, so that screen can
        // react to the payment too.
        if (resultCode == Constant.REQUEST_CODE_PAY_SUCCESS){
            setResult(resultCode);
            finish();
        }
        // Checked for every request code, even right after finish above; only an intent carrying a
        // non-null "AddressBean" changes the address.
        if (data != null) {
            AddressBean addressBean;
            addressBean = (AddressBean) data.getSerializableExtra("AddressBean");
            if (addressBean != null) {
                addressId = addressBean.addressId;
                tvAdress.setText(addressBean.address);
                tvConsignee.setText(addressBean.userName + " " + addressBean.userPhone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
