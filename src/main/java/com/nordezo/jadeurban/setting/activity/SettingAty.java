/*
 * A settings screen that shows the app version, an unread-message count passed in by the caller
 * and the size of a cache folder on external storage, and routes taps to other screens. onCreate
 * inflates the layout and binds the views before init, because init writes to the bound text
 * views. The cache size is measured on a background thread and posted back to the UI thread.
 * Clearing goes through a confirm dialog whose button calls back into onClick, which deletes the
 * folder. The text "0KB" in tvCache is the shared signal between these steps for whether anything
 * remains to clear.
 */
package com.nordezo.jadeurban.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.tools.FileUtils;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

public class SettingAty extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the "item_count" extra; it defaults to 0 when the extra is missing, which
     * hides the badge.
     */
    private int messageCount;
    @Bind(R.id.rel_msg)
    RelativeLayout relMsg;
    @Bind(R.id.rel_feedback)
    RelativeLayout relFeedBack;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    private DelectHintDialog delectHintDialog;

    /**
     * One Intent is reused for every navigation in OnClick, so extras put for the about screen
     * stay on it for later targets.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_setting);
        setTitle(res.getString(R.string.setting));
        // Must run before init, which writes to tvVersion, tvMessageCount and tvCache; those
        // fields are null until bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        intent = new Intent();
        tvVersion.setText(res.getString(R.string.text_version) + MyApp.getAppVersionName());
        messageCount = getIntent().getIntExtra("item_count", 0);
        if (messageCount > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            // Shows the count followed by a fixed text suffix; for example, 3 becomes "3" plus
            // that suffix.
            tvMessageCount.setText(messageCount + "条未读消息");
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
        // Measuring the folder walks its files, so it runs off the UI thread, and the result is
        // posted back with runOnUiThread because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String size = FileUtils.getAutoFileOrFilesSize(Environment.getExternalStorageDirectory().getPath() + "/JadeUrban/");
                // When the size is empty, tvCache keeps its current text.
                if (!Tools.isNull(size)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvCache.setText(size);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A single handler for the six ids wired by the view binder; the navigation cases reuse the
     * shared intent.
     */
    @OnClick({R.id.rel_msg, R.id.rel_clear_cache, R.id.rel_help, R.id.rel_about, R.id.rel_feedback, R.id.btn_take_out})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rel_msg:
                intent.setClass(context, MsgAty.class);
                startActivity(intent);
                break;
            case R.id.rel_clear_cache:
                // Compares against the exact text that onClick writes after a clear; when it
                // matches, a toast is shown and no dialog is opened.
                if (!"0KB".equals(tvCache.getText().toString())) {
                    // The dialog is built on first use and then reused; this activity is passed as
                    // its click listener, so its confirm button lands in onClick.
                    if (delectHintDialog == null) {
                        delectHintDialog = new DelectHintDialog(this, this);
                        delectHintDialog.setMsg(res.getString(R.string.text_clear_cache_hint));
                    }
                    delectHintDialog.show();
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_no_cache);
                }
                break;
            case R.id.rel_help:
                intent.setClass(context, HelpAty.class);
                startActivity(intent);
                break;
            case R.id.rel_about:
                intent.setClass(context, WhatHelpAty.class);
                intent.putExtra("helpUrl", "http://shop.example/index.php/Wap/index/article/src/app/id/11.html");
                intent.putExtra("helpTitle", res.getString(R.string.tv_about_yd));
                startActivity(intent);
                break;
            case R.id.rel_feedback:
                intent.setClass(context, FeedBackAty.class);
                startActivity(intent);
                break;
            case R.id.btn_take_out:
                // Logging out calls setModifyPwJump(true), blanks the saved password, opens the
                // login screen, and finishes this screen with result code 10 for the caller.
                MyApp.getInstance().setModifyPwJump(true);
                PreferenceUtils.setPrefString(context, "password", "");
                intent.setClass(SettingAty.this, LoginAty.class);
                startActivity(intent);
                setResult(10);
                finish();
                break;
        }
    }

    /**
     * The callback from the delete dialog; only btn_sure is handled, and other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                FileUtils.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/JadeUrban/", true);
                // Writes "0KB" directly instead of measuring again; this is the value the
                // clear-cache check in OnClick compares against.
                tvCache.setText("0KB");
                // delectHintDialog is non-null here, because the dialog only exists after OnClick
                // has created it.
                delectHintDialog.dismiss();
                break;
        }
    }
}
