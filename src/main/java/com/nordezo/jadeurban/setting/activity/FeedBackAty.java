/*
 * Screen for sending user feedback. Tapping the title-bar submit action checks that the feedback
 * text is not empty, then sends it as a GET request. The token, the content and an optional phone
 * are appended as path segments. The loading overlay is visible from the call until either
 * callback hides it. On success the screen closes; otherwise a toast shows the server message or a
 * generic error.
 */
package com.nordezo.jadeurban.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.setting.bean.HelpBean;
import com.nordezo.jadeurban.tools.Tools;

public class FeedBackAty extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private LyHttpManager mHttpClient;
    private EditText ed_feedback;
    private EditText ed_feedback_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_feed_back);
        setTitle(res.getString(R.string.tv_feedback_title));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_submit));
        mHttpClient = new LyHttpManager();

        ed_feedback = (EditText) findViewById(R.id.ed_feedback);
        ed_feedback_phone = (EditText) findViewById(R.id.ed_feedback_phone);
        tv_editor.setOnClickListener(this);
    }

    /**
     * Holds the optional URL tail; it is a field reused across submits, so it is emptied at the
     * start of each request.
     */
    StringBuffer sb = new StringBuffer();

    private void getFeedBack(String URL, String content, String phone) {
        linLoadding.setVisibility(View.VISIBLE);
        // 参数以路径段拼接，需转义
        String url = "http://shop-api.example/index.php/Api/Users/feedback/token/" + MyApp.getInstance().getToken()
                + "/content/" + Uri.encode(content);
        // Without this, a second submit would append the phone from the previous attempt as well.
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        // The phone segment is added only when a phone was entered; for phone 123 the URL ends in
        // /phone/123.
        if (!Tools.isNull(phone)) {
            sb.append("/phone/" + Uri.encode(phone));
        }
        if (!Tools.isNull(sb.toString())) {
            String url_last = sb.toString();
            url += url_last;
        }
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<HelpBean>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<HelpBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    // Code 1 is success: the activity finishes before the toast, and the toast
                    // still shows because it goes through the application.
                    if (response.code == 1) {
                        FeedBackAty.this.finish();
                        MyApp.getInstance().ShowToast(res.getString(R.string.tv_feedback_success));
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                // Trimming means input made only of spaces counts as empty and is rejected with a
                // hint toast.
                String feedback = ed_feedback.getText().toString().trim();
                if (Tools.isNull(feedback)) {
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_feedback_err));
                } else {
                    getFeedBack("http://shop-api.example/index.php/Api/Users/feedback",
                            feedback, ed_feedback_phone.getText().toString().trim());
                }

                break;

            default:
                break;
        }
    }
}
