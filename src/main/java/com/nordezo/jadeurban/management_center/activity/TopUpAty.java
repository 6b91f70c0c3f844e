/*
 * Top-up screen. It loads the available payment methods, preselects the first one, and starts a
 * PayUtils payment when the title-bar button is pressed with a positive amount. payId is the
 * shared state between the list taps and topUp: method id 2 or 3 maps to a pay type, and any other
 * value is refused. The result comes back later as an OrderEvent on EventBus. The screen registers
 * in onCreate and unregisters in onDestroy, so it must stay alive until the event arrives.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.PaymentAdp;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.OrderEvent;
import com.nordezo.jadeurban.bean.PaymentBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.pay.util.PayUtils;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.HttpUrl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 充值：输入金额，选择支付方式(支付宝、微信)，通过PayUtils支付
 */
public class TopUpAty extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText etMoney;
    private PaymentAdp paymentAdp;
    private ArrayList<PaymentBean> listPay = new ArrayList<>();
    /**
     * Holds the server id of the chosen method, not a row index. It is 0 until the payment list
     * loads, so topUp asks the user to pick a method until then.
     */
    private int payId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_top_up);
        setTitle(res.getString(R.string.text_top_up));
        // Registered before any payment can start, so an OrderEvent can never arrive before this
        // screen is listening.
        EventBus.getDefault().register(this);
        etMoney = (EditText) findViewById(R.id.et_money);
        ListView lvPayType = (ListView) findViewById(R.id.lv_pay_type);
        paymentAdp = new PaymentAdp(this);
        lvPayType.setAdapter(paymentAdp);
        lvPayType.setOnItemClickListener(this);
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_top_up));
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topUp();
            }
        });
        getPayMent();
    }

    private void getPayMent() {
        // Errors are ignored, so listPay stays empty and payId stays 0.
        new LyHttpManager().startQueue(HttpUrl.PAY_LIST, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<PaymentBean>>>() {
            @Override
            public void onError(String result, Exception e) {
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<PaymentBean>> response) {
                if (response != null && response.code == 1 && response.data != null && response.data.size() > 0) {
                    listPay = response.data;
                    // The first returned method becomes the default choice; an empty list is
                    // skipped by the size check.
                    payId = listPay.get(0).id;
                    paymentAdp.setData(listPay);
                }
            }
        });
    }

    //支付方式 2 支付宝 -> toPay(1)，3 微信 -> toPay(2)
    private void topUp() {
        String money = etMoney.getText().toString().trim();
        double amount;
        try {
            // Empty or non-numeric input parses to 0. For example "abc" becomes 0, and both it and
            // "-5" fail the check below, while "10" passes.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            MyApp.getInstance().ShowToast(R.string.text_input_money_top_up);
        } else if (payId == 2 || payId == 3) {
            // The trimmed text as typed, not the parsed double, is what goes to PayUtils, so
            // "10.0" is sent as "10.0".
            new PayUtils(this, money, "").toPay(payId - 1);
        } else {
            MyApp.getInstance().ShowToast(R.string.text_select_pay_type);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The method's id is stored rather than the row position, because topUp branches on server
        // ids.
        payId = listPay.get(position).id;
        paymentAdp.setCheckId(position);
    }

    public void onEventMainThread(OrderEvent orderEvent) {
        // Count-type events are ignored here; only payment outcomes are handled.
        if (orderEvent.isCount()) {
            return;
        }
        if (orderEvent.isSuccess()) {
            MyApp.getInstance().ShowToast(R.string.text_pay_success);
            // Success closes the screen with REQUEST_CODE_PAY_SUCCESS, while a failure keeps it
            // open so the user can try again.
            setResult(Constant.REQUEST_CODE_PAY_SUCCESS);
            finish();
        } else {
            MyApp.getInstance().ShowToast(R.string.text_pay_failure);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
