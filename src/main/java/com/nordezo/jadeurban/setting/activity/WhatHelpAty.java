/*
 * Shows a web page in a JavaScript-enabled WebView with a loading dialog. The dialog opens before
 * the first load and before each link that is followed, and closes when a page finishes.
 */
package com.nordezo.jadeurban.setting.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.dialog.LoaddingDialog;

/****
 * 帮助、关于、协议等网页：标题 helpTitle，地址 helpUrl
 */
public class WhatHelpAty extends BaseActivity {

    private WebView webview;
    private LoaddingDialog loaddingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_what_help);
        setTitle(getIntent().getStringExtra("helpTitle"));
        webview = (WebView) findViewById(R.id.webview);
        loaddingDialog = new LoaddingDialog(context);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebViewClient());
        // Shown before loadUrl, so the dialog is already up by the time the first onPageFinished
        // can close it.
        loaddingDialog.show();
        webview.loadUrl(getIntent().getStringExtra("helpUrl"));
    }

    public class MyWebViewClient extends WebViewClient {//点击页面上的链接时仍在本webview中打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The check keeps a second show off a dialog that is already visible when links are
            // followed in quick succession.
            if (!loaddingDialog.isShowing()) {
                loaddingDialog.show();
            }
            view.loadUrl(url);
            // Returning true tells the WebView that this URL has been handled; the loadUrl above
            // performs the navigation itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The check makes a repeated finish call, with the dialog already closed, do nothing.
            if (loaddingDialog.isShowing()) {
                loaddingDialog.dismiss();
            }
        }
    }
}
