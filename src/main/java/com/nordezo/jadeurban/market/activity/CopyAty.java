/*
 * Opens a product-detail screen by placing the detail layout in the base activity's middle area
 * and setting its title. It then keeps the context, the resources and a new empty intent in
 * fields.
 */
package com.nordezo.jadeurban.market.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;

public class CopyAty extends BaseActivity {
    private Intent intent;
    private Context context;
    private Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置中间布局
        setContentXml(R.layout.aty_detaile_marker);
        setTitle("商品详细");
        context = this;
        res = getResources();
        intent = new Intent();

    }
}
