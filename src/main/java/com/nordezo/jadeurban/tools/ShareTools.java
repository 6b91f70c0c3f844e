/*
 * Builds and shows an OnekeyShare dialog for a goods item or a shop. Each method starts ShareSDK
 * with the context, disables SSO authorization and switches to dialog mode. It then fills title,
 * text, images and link from the bean and calls show. Relative image paths from the bean get
 * HttpUrl.server_head put in front, and the link falls back to server_head when the bean carries
 * none.
 */
package com.nordezo.jadeurban.tools;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;

/**
 * 分享
 */
public class ShareTools {
    /**
     *  商品分享
     */
    public static void shareGoods(Context context,GoodsBean bean) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //以对话框形式显示
        oks.setDialogMode();
        //标题
        if (!Tools.isNull(bean.goodsName)) {
            oks.setTitle(bean.goodsName);
        }
        // url first serves as the prefix for the single image URL and is reassigned further down
        // to the share link.
        String url = HttpUrl.server_head;
        if (bean.pics != null && bean.pics.size() > 0){
            int length = bean.pics.size();
            String[] imgs = new String[length];
            for (int i = 0;i<length;i++){
                imgs[i] = bean.pics.get(i).goodsImg;
                MyApp.getLyLog().e("Path ------------- "+imgs[i]);
            }
            // Only the first picture, prefixed with server_head, becomes the image URL, while the
            // array keeps the paths as stored on the bean; for example "upload/a.jpg" goes into
            // the array unchanged.
            oks.setImageUrl(url + bean.pics.get(0).goodsImg);
            oks.setImageArray(imgs);
        }
        //文本
        if (!Tools.isNull(bean.goodsName)) {
            oks.setText(bean.goodsName);
        }
        //描述
        oks.setContent(bean.goodsContent);
        //站点名称
        oks.setSite(context.getResources().getString(R.string.app_name));
        //网友点进链接后，可以看到分享的详情
        if (Tools.isNull(bean.wapUrl)) {
            url = HttpUrl.server_head;
        }else{
            url = bean.wapUrl;
        }
        // The same link goes to site, url and title-url, so every share target opens one page.
        oks.setSiteUrl(url);
        oks.setUrl(url);
        oks.setTitleUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     *  商品分享
     */
    public static void shareGoodsForList(Context context, GoodsBean bean) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //以对话框形式显示
        oks.setDialogMode();
        //标题
        if (!Tools.isNull(bean.goodsName)) {
            oks.setTitle(bean.goodsName);
        }
        String url = HttpUrl.server_head;
        // In the list variant the thumbnail, not the first picture, becomes the image URL.
        if (!Tools.isNull(bean.goodsThumbs)) {
            oks.setImageUrl(url + bean.goodsThumbs);
        }
        if (bean.pics != null && bean.pics.size() > 0){
            int length = bean.pics.size();
            String[] imgs = new String[length];
            for (int i = 0;i<length;i++){
                imgs[i] = bean.pics.get(i).goodsImg;
                MyApp.getLyLog().e("Path ------------- "+imgs[i]);
            }
            oks.setImageArray(imgs);
        }

        // The app name goes to setSite and doubles as the title fallback, so the title is set a
        // second time even when goodsName was already applied; this variant sets no text or
        // content.
        String content = context.getResources().getString(R.string.app_name);
        oks.setSite(content);
        content =  Tools.isNull(bean.goodsName) ? content : bean.goodsName;
        oks.setTitle(content);
        //网友点进链接后，可以看到分享的详情
        if (Tools.isNull(bean.wapUrl)) {
            url = HttpUrl.server_head;
        }else{
            url = bean.wapUrl;
        }
        oks.setSiteUrl(url);
        oks.setUrl(url);
        oks.setTitleUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     *  店铺分享
     */
    public static void shareStore(Context context,ShopData bean) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //以对话框形式显示
        oks.setDialogMode();

        // The shop name, or the app name when Tools.isNull(bean.shopName) is true, is used as both
        // title and text.
        String content = context.getResources().getString(R.string.app_name);
        oks.setSite(content);
        content =  Tools.isNull(bean.shopName) ? content : bean.shopName;
        oks.setTitle(content);
        oks.setText(content);

        if (!Tools.isNull(bean.shopImg)) {
            oks.setImageUrl(HttpUrl.server_head + bean.shopImg);
        }

        //网友点进链接后，可以看到分享的详情
        String url = HttpUrl.server_head;
        // A non-empty shopUrl replaces the server_head fallback as the share link.
        if (!Tools.isNull(bean.shopUrl)) {
            url = bean.shopUrl;
        }


        oks.setSiteUrl(url);
        oks.setUrl(url);
        oks.setTitleUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


}
