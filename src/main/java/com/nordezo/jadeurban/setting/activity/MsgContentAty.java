/*
 * Loads and shows one system message, identified by the "id" extra that the list screen puts on
 * its Intent. onCreate finds the two text views, reads the id, and sends the request only when
 * Tools.isNull says the id is not empty. The callback fills the message body and time, or shows a
 * toast. The id field is shared between onCreate and the URL builder, so it is set before
 * getSysMsg runs.
 */
package com.nordezo.jadeurban.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.setting.bean.SysMsgBean;
import com.nordezo.jadeurban.tools.Tools;

public class MsgContentAty extends BaseActivity {

    private Intent intent;
    private LyHttpManager mHttpClient;
    private TextView tv_time, tv_context;
    /**
     * Replaced in onCreate by the Intent extra, which is null when the extra is absent; the isNull
     * check decides whether a request goes out.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_msg_content);
        setTitle(res.getString(R.string.tv_msg_title));
        mHttpClient = new LyHttpManager();
        intent = getIntent();
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_context = (TextView) findViewById(R.id.tv_context);
        id = intent.getStringExtra("id");
        // With no id, no request is made and both text views stay as inflated.
        if (!Tools.isNull(id)) {
            getSysMsg("http://shop.example/index.php/Api/Users/sysMsgInfo");
        }
    }

    private void getSysMsg(String baseUrl) {
        linLoadding.setVisibility(View.VISIBLE);
        // The id is appended last; for example, token "abc" and id "7" give baseUrl +
        // "/token/abc/id/7".
        String url = baseUrl + "/token/" + MyApp.getInstance().getToken() + "/id/" + id;
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYResultBean<SysMsgBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYResultBean<SysMsgBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    // Same rule as the list screen: only code 1 counts as success, and otherwise
                    // the server's info message is shown.
                    if (response.code == 1) {
                        if (response.data != null) {
                            // Each field is set only when non-empty, so a missing time does not
                            // blank the body, and a missing body does not blank the time.
                            if (!Tools.isNull(response.data.msg)) {
                                tv_context.setText(response.data.msg);
                            }
                            if (!Tools.isNull(response.data.createTime)) {
                                tv_time.setText(response.data.createTime);
                            }
                        } else {
                            MyApp.getInstance().ShowToast(res.getString(R.string.text_sys_msg_error));
                        }
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }

}
