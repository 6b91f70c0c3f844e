/*
 * Order-placed screen with two buttons. Either one sets result code REQUEST_CODE_PAY_SUCCESS and
 * finishes; the view-orders button first starts OrderAty with order type ORDER_TYPE_WAIT_SEND_OUT.
 */
package com.nordezo.jadeurban.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.tools.Constant;

/**
 * 下单成功：继续购物，或查看订单(待发货)；两者都以结果码100通知下单界面关闭
 */
public class PostOrderSuccessAty extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_order_post_success);
        setTitle(res.getString(R.string.text_post_order_uccess));
        findViewById(R.id.btn_shopping).setOnClickListener(this);
        findViewById(R.id.btn_view_orders).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as btn_shopping, skips this and only returns the result.
        if (v.getId() == R.id.btn_view_orders) {
            Intent intent = new Intent(this, OrderAty.class);
            intent.putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_TYPE_WAIT_SEND_OUT);
            startActivity(intent);
        }
        // Set before finish() so the result reaches the caller; without it the caller would get
        // the default canceled code.
        setResult(Constant.REQUEST_CODE_PAY_SUCCESS);
        finish();
    }
}
