/*
 * Shows a chosen deposit level with its price, lets the user pick a payment method, and submits
 * the deposit payment. onCreate reads the level and amount from the launching intent, fills the
 * header views and requests the payment methods. The first method returned becomes the default
 * payType until a list row is clicked. The confirm button posts the deposit, and the reply either
 * finishes the screen at once or hands the order to PayUtils, whose outcome arrives later as an
 * OrderEvent. Every success path sets REQUEST_CODE_PAY_SUCCESS as the result before finishing.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.PaymentAdp;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.OrderEvent;
import com.nordezo.jadeurban.bean.PaymentBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.bean.CaseDepositPostSuccesBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.pay.util.PayUtils;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 缴纳定金 - 支付页面
 */
public class CashDepositOnPayAty extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.img_store_icon)
    ImageView imgStoreIcon;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_level_hint)
    TextView tvLevelHint;
    @Bind(R.id.tv_level_price)
    TextView tvLevelPrice;
    @Bind(R.id.lv_pay_type)
    ListView lvPayType;
    private Context context;
    private Intent intent;
    private DepositData depositData = null;
    private PaymentAdp paymentAdp;
    private ArrayList<PaymentBean> listPay = new ArrayList<>();
    private LyHttpManager mHttpClient;
    /**
     * Payment method id sent with the deposit. It is set from the first fetched method and
     * replaced on each list click, so it has no value until the method list loads with at least
     * one entry.
     */
    private String payType;
    /**
     * Amount to pay, read from the "depositMoney" extra, or 0 when that extra is absent. It is
     * shown and posted unchanged.
     */
    private double price;
    /**
     * Stays 0 when no level arrives in the intent.
     */
    private int selectLevel = 0;//选择的等级 id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_cash_deposit_onpay);
        // Binding must follow setContentXml and come before any bound view is used below.
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_cash_deposit));
        context = this;
        intent = new Intent();
        // Unregistering first keeps the activity subscribed only once when register runs.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // A missing "cash_deposit_level" extra leaves depositData null, so the header views keep
        // their layout contents and selectLevel stays 0.
        depositData = getIntent().getParcelableExtra("cash_deposit_level");
        price = getIntent().getDoubleExtra("depositMoney", 0);
        //完成按钮
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.ok));
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDeposit();
            }
        });

        if (depositData != null) {
            selectLevel= depositData.id;
            tvLevel.setText(depositData.title);
            tvLevelHint.setText(depositData.description);
            // The price is turned into text by concatenation, so an amount of 200 reaches
            // Tools.setTextStyle as "200.0".
            tvLevelPrice.setText(Tools.setTextStyle(this, R.string.text_shifu, price + ""));
            // The icon field holds a relative path that is appended to the server base address.
            ImageLoader.getInstance().displayImage("http://store.example/" + depositData.icon, imgStoreIcon);
        }
        paymentAdp = new PaymentAdp(this);
        lvPayType.setAdapter(paymentAdp);
        lvPayType.setOnItemClickListener(this);
        mHttpClient = new LyHttpManager();
        // The adapter and the HTTP client must already exist here, because the request uses
        // mHttpClient and its callback fills paymentAdp.
        getPayMent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取支付方式
     */
    private void getPayMent() {
        // The loading overlay is shown here and hidden in both callbacks, whatever the outcome.
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://store.example/index.php/Api/public/payType", new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<PaymentBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(LYResultBean<ArrayList<PaymentBean>> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                // Only a response code of 1 replaces listPay. The first entry becomes the default
                // payType, and a null or empty list leaves payType unchanged.
                if (response.code == 1) {
                    listPay = response.data;
                    if (listPay != null && listPay.size() > 0) {
                        PaymentBean paymentBean = listPay.get(0);
                        payType = paymentBean.id + "";
                    }
                    paymentAdp.setData(listPay);
                }
            }
        });
    }


    /**
     * 缴纳定金
     */
    private void payDeposit() {
        // Every value is sent as a string: depositId comes from selectLevel, and price comes from
        // the double, so 150.5 becomes "150.5".
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("depositId", selectLevel + "");
        map.put("price", price + "");
        map.put("payType", payType);
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(map, "http://store.example/index.php/Api/shops/depositMoney", new LyHttpManager.MyResultCallback<LYResultBean<CaseDepositPostSuccesBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                // The raw body is parsed again for a result code. A code of 1 shows the message
                // and finishes with the success result, 0 shows the server message, and any other
                // code shows a generic error. A body that cannot be parsed shows nothing.
                LYResultBean resultBean = LYParasJson.getResult(result);
                if (resultBean != null) {
                    if (resultBean.code == 1) {
                        MyApp.getInstance().ShowToast(resultBean.info);
                        setResult(Constant.REQUEST_CODE_PAY_SUCCESS);
                        finish();
                    } else if (resultBean.code == 0) {
                        MyApp.getInstance().ShowToast(resultBean.info);
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_commint_error);
                    }
                }
            }

            @Override
            public void onResponse(LYResultBean<CaseDepositPostSuccesBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    if (response != null && response.data != null) {
                        // PayUtils takes the order total and order number from the reply. The
                        // reply's payType then picks the path: 1 finishes at once with success, 2
                        // calls toPay(1), 3 calls toPay(2), and any other value does nothing more.
                        // For 2 and 3 the screen stays open until an OrderEvent arrives.
                        PayUtils payUtils = new PayUtils(CashDepositOnPayAty.this, response.data.priceSum, response.data.orderSN);
                        if (response.data.payType == 1) {
                            MyApp.getInstance().ShowToast(response.info);
                            setResult(Constant.REQUEST_CODE_PAY_SUCCESS);
                            finish();
                        } else if (response.data.payType == 2) {
                            payUtils.toPay(1);
                        } else if (response.data.payType == 3) {
                            payUtils.toPay(2);
                        }
                    }
                } else {
                    // Any other code only shows the server message and leaves the screen open for
                    // another attempt.
                    MyApp.getInstance().ShowToast(response.info);
                }
            }
        });
    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A
     * successful event sets the success result and closes the screen. A failed one only shows a
     * toast, so the user can retry, and a null event is ignored.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent != null) {
            if (orderEvent.isSuccess()) {
                setResult(Constant.REQUEST_CODE_PAY_SUCCESS);
                finish();
                MyApp.getInstance().ShowToast(R.string.text_pay_success);//支付成功
            } else {
                MyApp.getInstance().ShowToast(R.string.text_pay_failure);//支付失败
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching on the parent id lets this listener be shared, but only lv_pay_type is handled
        // and other ids are ignored.
        switch (parent.getId()) {
            case R.id.lv_pay_type:
                // position indexes listPay, the same list that the adapter received after loading.
                PaymentBean paymentBean = listPay.get(position);
                if (paymentBean != null) {
                    payType = paymentBean.id + "";
                }
                // The checked row is marked even when its bean is null, in which case payType
                // keeps its earlier value.
                paymentAdp.setCheckId(position);
                break;
        }
    }
}
