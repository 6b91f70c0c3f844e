/*
 * Registration screen that gathers a phone number, a password typed twice and an SMS code, then
 * talks to the server through two LyHttpManager POST requests. Logic validates the inputs and
 * copies them into the user_ fields that both requests read, so it runs before either request. A
 * successful code request starts a 120-second countdown on btn_djs, driven by a Timer whose ticks
 * are posted to the UI thread. A successful registration stores the user id and tokens in MyApp,
 * saves the phone and password in preferences, calls MyApp exit and opens MainHomeAty. The
 * agreement toggle switches the register button between clickable and greyed out.
 */
package com.nordezo.jadeurban.registered;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.activity.MainHomeAty;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.bean.YzmData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.setting.activity.WhatHelpAty;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class RegisteredAty extends BaseActivity implements InitHelper, View.OnClickListener {
    /**
     * Filled by Logic on every click, so they hold the trimmed text from the most recent
     * validation, whether or not it passed.
     */
    private String user_Name = "";
    private String user_Pw = "";
    private String user_AgainPw = "";
    private String code = "";

    private Button btn_register, btn_djs;   // 注册
    private ImageView img_is_reading;
    private EditText ed_name, ed_pw, ed_pw_again, edit_yzm;
    private TextView text_user_xieyi;

    /**
     * Starts true, so the register button stays usable until the agreement icon is first tapped.
     */
    private boolean is_reading = true;

    private Intent intent;
    private LyHttpManager httpManager;

    /**
     * Replaced by AgainSendYZM on each successful code request; onDestroy cancels whichever
     * instance is current.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Decremented once per timer tick; AgainSendYZM resets it to 120 before each countdown.
     */
    private int YZM_TIME = 120;   // 验证码倒计时秒数

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown task, so no more button updates are posted after the
        // screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_register);
        setTitle(Tools.GetString("text_register"));

        MyApp.getInstance().addActivity(this);

        intent = new Intent();
        httpManager = new LyHttpManager();

        // InitView must run first, because SetOncliLisener attaches listeners to the views it
        // looks up.
        InitView();
        SetOncliLisener();
    }

    @Override
    public void SetOncliLisener() {
        btn_register.setOnClickListener(this);
        btn_djs.setOnClickListener(this);
        img_is_reading.setOnClickListener(this);
        text_user_xieyi.setOnClickListener(this);
    }

    @Override
    public void InitView() {
        // 用户协议
        text_user_xieyi = (TextView) findViewById(R.id.text_user_xieyi);
        // 注册按钮
        btn_register = (Button) findViewById(R.id.btn_register);
        // 同意协议
        img_is_reading = (ImageView) findViewById(R.id.img_is_reading);

        btn_djs = (Button) findViewById(R.id.btn_djs);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_pw = (EditText) findViewById(R.id.ed_pw);
        ed_pw_again = (EditText) findViewById(R.id.ed_pw_again);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_djs:     // 获取验证码
                // Logic checks the password fields as well, so a code is only requested once the
                // phone and both passwords are valid, even though only the phone is sent.
                if (Logic()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userPhone", user_Name);
                    getCode(map, "http://app.example/index.php/Api/users/getRegPhoneVerifyCode");
                }
                break;
            case R.id.img_is_reading:     // 同意协议、
                // Each tap flips the flag; the icon and the register button then follow the new
                // value.
                is_reading = !is_reading;
                if (is_reading) {
                    img_is_reading.setImageResource(R.drawable.select);
                } else {
                    img_is_reading.setImageResource(R.drawable.select_n);
                }

                if (!is_reading) {
                    // An unclickable button ignores taps, so registration is only reachable while
                    // the agreement is checked.
                    btn_register.setClickable(false);
                    btn_register.setBackgroundResource(R.drawable.yzm_shape_grey);
                } else {
                    btn_register.setClickable(true);
                    btn_register.setBackgroundResource(R.drawable.login_btn_selector);
                    btn_register.setTextSize(18);
                    btn_register.setTextColor(res.getColor(R.color.white));
                }
                break;
            case R.id.text_user_xieyi:   // 用户协议
                // The shared intent keeps these extras, so they also go along with the later
                // MainHomeAty start if the agreement page was opened first.
                intent.setClass(context, WhatHelpAty.class);
                intent.putExtra("helpUrl", "http://app.example/index.php/Wap/index/article/src/app/id/7.html");
                intent.putExtra("helpTitle", res.getString(R.string.tv_user_xy));
                startActivity(intent);
                break;
            case R.id.btn_register:   // 注册按钮
                if (Logic()) {
                    String yzm = edit_yzm.getText().toString().trim();
                    // The code must be exactly 6 characters after trimming; for example "12345"
                    // only shows the length toast and sends nothing.
                    if (yzm.length() == 6) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userPhone", user_Name);
                        map.put("loginPwd", user_Pw);
                        map.put("reUserPwd", user_AgainPw);
                        map.put("mobileCode", yzm);
                        // Always sent as "1", because this branch only runs while the agreement is
                        // checked and the button is clickable.
                        map.put("protocol", "1");
                        userRegist(map, "http://app.example/index.php/Api/users/regist");
                    } else {
                        MyApp.getInstance().ShowToast(Tools.GetString("text_yzm_length_err"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    public void userRegist(Map<String, String> params, String requestUrl) {
        // The loading view is shown here and hidden in both callbacks, whatever the outcome.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(params, requestUrl, new LyHttpManager.MyResultCallback<LYResultBean<UserInfoData>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYResultBean<UserInfoData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    // Code 1 means success; any other code only shows the server's info text.
                    if (response.code == 1) {
                        MyApp.getInstance().ShowToast(response.info);
                        MyApp.getInstance().setUserId(response.data.userId);
                        MyApp.getInstance().setToken(response.data.token);
                        try {
                            // rongToken holds a JSON string; only its "token" member is stored,
                            // and a parse failure leaves the Rong token unset without a message.
                            JSONObject js = new JSONObject(response.data.rongToken);
                            if (js.has("token")) {
                                MyApp.getInstance().setRongToken(js.optString("token"));
                            }
                        } catch (JSONException e) {
                        }
                        // These keys are written so the stored phone and password are available
                        // under "phone" and "password".
                        PreferenceUtils.setPrefString(context, "phone", user_Name);
                        PreferenceUtils.setPrefString(context, "password", user_Pw);
                        // exit runs before the new activity starts, so MainHomeAty is launched
                        // after the app's exit call.
                        MyApp.getInstance().exit();
                        intent.setClass(context, MainHomeAty.class);
                        startActivity(intent);
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    public void getCode(Map<String, String> params, String requestUrl) {
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(params, requestUrl, new LyHttpManager.MyResultCallback<LYResultBean<YzmData>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYResultBean<YzmData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        // The countdown starts only when the server accepts the request; a failed
                        // request leaves btn_djs usable.
                        AgainSendYZM();
                        MyApp.getInstance().ShowToast(response.info);
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }

    // 注册几条判断是否合格
    private boolean Logic() {
        // The three checks do not return early, so every failing field is cleared and gets its red
        // hint at once. For example, a valid phone with both passwords "12345" clears the password
        // fields; the passwords match, so the check below runs and fails on length, and the result
        // is false.
        boolean isPass = false;
        user_Name = ed_name.getText().toString().trim();
        user_Pw = ed_pw.getText().toString().trim();
        user_AgainPw = ed_pw_again.getText().toString().trim();
        if (!Tools.isMobileNO(user_Name)) {
            ed_name.setText("");
            ed_name.setHintTextColor(res.getColor(R.color.red2));
            ed_name.setHint(Tools.GetString("tv_user_name_err_hine"));

        }
        // Accepts 6 to 20 characters inclusive after trimming.
        if (user_Pw.length() < 6 || user_Pw.length() > 20) {
            ed_pw.setText("");
            ed_pw_again.setText("");
            ed_pw.setHintTextColor(res.getColor(R.color.red2));
            ed_pw.setHint(Tools.GetString("tv_user_pw_err_hine"));
        }
        if (!user_Pw.equals(user_AgainPw)) {
            ed_pw_again.setText("");
            ed_pw_again.setHintTextColor(res.getColor(R.color.red2));
            ed_pw_again.setHint(Tools.GetString("tv_user_pw_again_err_hine"));
        } else {
            // Repeats the earlier checks because the branches above only mark fields and never
            // decide the result.
            if (Tools.isMobileNO(user_Name) && user_Pw.length() >= 6 && user_Pw.length() <= 20 && user_Pw.equals(user_AgainPw)) {
                isPass = true;
            }
        }
        return isPass;
    }


    /**
     * 验证码是否已发送处理
     */
    private void AgainSendYZM() {
        // Reset so that a repeat send restarts the full count.
        YZM_TIME = 120;
        btn_djs.setClickable(false);
        // A new Timer is needed because the previous one is cancelled when the count reaches zero,
        // and a cancelled Timer accepts no new tasks.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view changes are posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {  // UI thread
                        // The first tick shows 119, and the 120th tick shows 0. The 121st tick
                        // takes the else branch, restoring the button and cancelling the timer, so
                        // the countdown lasts about 121 seconds.
                        if (YZM_TIME > 0) {
                            YZM_TIME--;
                            btn_djs.setClickable(false);
                            btn_djs.setBackgroundResource(R.drawable.yzm_shape_grey);
                            btn_djs.setText(YZM_TIME + "(" + Tools.GetString("text_miao") + ")");
                        } else {
                            btn_djs.setClickable(true);
                            btn_djs.setBackgroundResource(R.drawable.yzm_btn_selector);
                            btn_djs.setText(Tools.GetString("text_again_send_YZM"));
                            timer.cancel();
                        }
                    }
                });
            }
        };
        // Waits 1000 ms before the first tick and then repeats every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }
}
