/*
 * Screen shown after a resale item is published. It reads the goods parcel from the launching
 * intent and offers three actions: share the item, open its detail page by goodsId, or open its
 * shop by shopId.
 */
package com.nordezo.jadeurban.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.ShareTools;

/**
 * 转卖发布成功：分享商品，查看商品或店铺
 */
public class ShareSuccessAty extends BaseActivity implements View.OnClickListener {
    /**
     * Null when the launching intent has no KEY_GOODS_INFO extra.
     */
    private GoodsBean goodsBean;
    /**
     * One Intent is reused by both view buttons. setClass replaces the target each time, but
     * extras put by an earlier tap stay in it; after viewing the goods and then the shop, the shop
     * intent also carries goodsId.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_share_success);
        setTitle(res.getString(R.string.tv_share_title));
        goodsBean = getIntent().getParcelableExtra(Constant.KEY_GOODS_INFO);
        intent = new Intent();
        findViewById(R.id.rel_function).setOnClickListener(this);
        findViewById(R.id.tv_look_goods).setOnClickListener(this);
        findViewById(R.id.tv_look_shop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_function:
                // Sharing takes the whole bean, while the two view actions pass only a single id.
                ShareTools.shareGoods(this, goodsBean);
                break;
            case R.id.tv_look_goods:
                intent.setClass(this, DetaileMarkerAty.class);
                intent.putExtra("goodsId", goodsBean.goodsId);
                startActivity(intent);
                break;
            case R.id.tv_look_shop:
                intent.setClass(this, StoreHomeAty.class);
                intent.putExtra("shopId", goodsBean.shopId);
                startActivity(intent);
                break;
        }
    }
}
