/*
 * Shows a store's QR code image and lets the user share the store through the OnekeyShare panel.
 * onCreate reads a ShopData parcel from the launching intent under "store_qr_code". Both the image
 * display and showShare read fields from that one data object, so it must be present before either
 * runs. The share button in the title bar is what calls showShare.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;

public class MyTwoCodeAty extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Resources res;
    private Intent intent;
    private ImageView img_qr_code;
    ShopData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_my_two_code);
        setTitle("我的二维码");
        context = this;
        res = getResources();
        intent = new Intent();
        data = getIntent().getParcelableExtra("store_qr_code");

        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);

        img_qr_code = (ImageView) findViewById(R.id.img_qr_code);

        // Runs before the size calculation below reads Configure.screenWidth.
        Configure.init(MyTwoCodeAty.this);
        // Makes a square box three quarters of the screen width using integer math. For example, a
        // 1080 px wide screen gives 810 x 810, and 1081 also gives 810 because 3243 / 4 truncates.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (Configure.screenWidth * 3 / 4, Configure.screenWidth * 3 / 4);
        img_qr_code.setLayoutParams(params);

        // Shows the image from data.shopQrcode in the view that was just sized.
        MyApp.initImageLoader(context).displayImage(data.shopQrcode, img_qr_code);
    }

    /**
     * Builds one share payload: the title link and the main link both point at data.shopUrl, and
     * the QR code URL is attached as the image. The text is the app name in 【】 brackets followed
     * by the shop name, so app "X" and shop "Y" give "【X】Y".
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.share));

        oks.setTitleUrl(data.shopUrl);

        // text是分享文本
        oks.setText("【" + res.getString(R.string.app_name) + "】"+data.shopName);

        // imageUrl是图片的网络路径
        oks.setImageUrl(data.shopQrcode);

        oks.setUrl(data.shopUrl);

        // comment是我对这条分享的评论
        oks.setComment("快来关注我的店铺吧,更多优惠请扫描以下二维码！");

        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));

        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(data.shopUrl);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_share is handled; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_share:
                showShare();
                break;
        }
    }
}
