/*
 * Holds one order's total and serial number and hands them to Billing.pay with the chosen pay way.
 * The boolean outcome is posted as an OrderEvent through EventBus on the main thread.
 */
package com.nordezo.jadeurban.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nordezo.jadeurban.bean.OrderEvent;

import billing.Billing;
import de.greenrobot.event.EventBus;

/**
 * 支付：把订单交给支付宝(1)或微信支付(2)，结果以OrderEvent在主线程发出
 */
public class PayUtils {
    private Activity activity;
    private String priceSum;
    private String orderSn;

    public PayUtils(Activity activity, String priceSum, String orderSn) {
        this.activity = activity;
        this.priceSum = priceSum;
        this.orderSn = orderSn;
    }

    public void toPay(int payWay) {
        // Billing.pay returns its outcome directly, so toPay waits on the calling thread until it
        // does.
        final boolean paid = Billing.pay(activity, payWay, priceSum, orderSn);
        // Posting through a main-looper Handler delivers the event on the UI thread even when
        // toPay runs on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OrderEvent(paid));
            }
        });
    }
}
