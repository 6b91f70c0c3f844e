/*
 * Shows tracking for a shipment as a web page. onCreate reads the carrier name and tracking number
 * from the intent and builds the query URL, encoding the name as UTF-8. It then enables
 * JavaScript, shows a loading dialog and loads the page in wbLogistic. MyWebViewClient keeps
 * followed links in the same WebView, shows the dialog again for each one, and dismisses it when a
 * page finishes.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.dialog.LoaddingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/****
 * 物流信息2
 */
public class LogisticsAty2 extends BaseActivity {

    @Bind(R.id.wb_logistic)
    WebView wbLogistic;

    private String expressName = "", expressNo = "";
    private LoaddingDialog loaddingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_logistics2);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_logistics_title));
        expressName = getIntent().getStringExtra("expressName");
        expressNo = getIntent().getStringExtra("expressSN");

        String url = null;
        try {
            // Only expressName is URL-encoded; expressNo is appended exactly as given.
            url = "http://m.kuaidi100.com/index_all.html?type=" + URLEncoder.encode(expressName, "utf-8") + "&postid=" + expressNo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // context is inherited from BaseActivity, because this class declares no field of that
        // name.
        loaddingDialog = new LoaddingDialog(context);
        wbLogistic.getSettings().setJavaScriptEnabled(true);
        if (loaddingDialog != null && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }
        wbLogistic.loadUrl(url);
        wbLogistic.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {//此类设置当点击页面上的链接时在应用本来的webview中显示这个新的url所指的页面内容。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loaddingDialog != null && !loaddingDialog.isShowing()) {
                loaddingDialog.show();
            }
            view.loadUrl(url);
            // Returning true tells the WebView that the link is handled here, which this method
            // does by loading it into the same view.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loaddingDialog != null && loaddingDialog.isShowing()) {
                loaddingDialog.dismiss();
            }
        }
    }
}
