/*
 * First step of password recovery: it checks a phone number, requests a verification code by POST
 * and runs a 120-second countdown on the send button, then passes the phone number and a six-digit
 * code to ModifyPwAty. onCreate inflates the layout, looks up the views and wires both buttons to
 * onClick. Each button first calls Logic(), which re-reads the phone field into user_Name, so the
 * number sent or forwarded is the current input. The countdown's Timer is replaced on each send
 * and cancelled in onDestroy.
 */
package com.nordezo.jadeurban.registered;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.YzmData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPwAty extends BaseActivity implements View.OnClickListener, InitHelper {

    private Context context;
    private Resources res;
    private Intent intent;
    private EditText ed_name, edit_yzm;
    /**
     * Created up front so onDestroy has a Timer to cancel even if no code was requested;
     * AgainSendYZM swaps in a new one each time because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left in the countdown; reset to 120 before each countdown and changed only inside
     * the UI-thread runnable.
     */
    private int YZM_TIME = 120;
    private TimerTask task;
    private Button btn_again, btn_djs;
    /**
     * Holds the phone number as last read by Logic(); empty until the first click.
     */
    private String user_Name = "";
    private LyHttpManager httpManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the countdown task does not update the button after the activity
        // is destroyed.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_forgetpw);
        setTitle(Tools.GetString("find_pw"));
        context = this;
        res = getResources();
        // One Intent is reused for every jump to ModifyPwAty, and its extras are overwritten on
        // each click.
        intent = new Intent();
        MyApp.getInstance().addActivity(this);
        httpManager = new LyHttpManager();
        // InitView must run before SetOncliLisener, because the listeners are set on the buttons
        // that InitView looks up.
        InitView();
        SetOncliLisener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_djs://倒计时
                // Logic() both checks the number and stores it in user_Name, so the countdown and
                // request start only for a number that passes the check.
                if (Logic()) {
                    // The countdown starts before the request returns and runs whether or not the
                    // request succeeds.
                    AgainSendYZM();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userPhone", user_Name);
                    getCode(map, "http://api.example/index.php/Api/users/getPwdPhoneVerifyCode");
                }
                break;
            case R.id.btn_again://下一步
                if (Logic()) {
                    String yzm = edit_yzm.getText().toString().trim();
                    // The trimmed code must be exactly six characters, so "12345" gets the error
                    // toast; it is not checked with the server here but forwarded to be sent with
                    // the new password.
                    if (yzm.length() == 6) {
                        intent.putExtra("code", yzm);
                        intent.putExtra("userName", user_Name);
                        intent.setClass(context, ModifyPwAty.class);
                        startActivity(intent);
                    } else
                        MyApp.getInstance().ShowToast(Tools.GetString("text_yzm_length_err"));
                }
                break;
            default:
        }
    }

    /**
     * 再次发送验证码
     */
    private void AgainSendYZM() {
        // Restarts the countdown from 120 on every send.
        YZM_TIME = 120;
        // Disabled at once because the first tick only comes after 1000 ms.
        btn_djs.setClickable(false);
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, and views may only be
                // changed on the UI thread, so each tick posts its work there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Trace: the first tick, 1 s after start, shows 119; the tick at 120 s
                        // shows 0; the tick at 121 s takes the else branch, restores the button
                        // and stops the timer.
                        if (YZM_TIME > 0) {
                            YZM_TIME--;
                            btn_djs.setClickable(false);
                            btn_djs.setBackgroundResource(R.drawable.yzm_shape_grey);
                            btn_djs.setText(YZM_TIME + "(" + Tools.GetString("text_miao") + ")");
                        } else {
                            btn_djs.setClickable(true);
                            btn_djs.setBackgroundResource(R.drawable.yzm_btn_selector);
                            btn_djs.setText(Tools.GetString("text_again_send_YZM"));
                            // This cancels the Timer that runs this task, since the field was
                            // assigned just before the task was scheduled.
                            timer.cancel();
                        }
                    }
                });
            }
        };
        // First run after 1 s, then every 1 s.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void InitView() {
        btn_again = (Button) findViewById(R.id.btn_again);
        btn_djs = (Button) findViewById(R.id.btn_djs);
        ed_name = (EditText) findViewById(R.id.ed_name);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
    }

    @Override
    public void SetOncliLisener() {
        btn_again.setOnClickListener(this);
        btn_djs.setOnClickListener(this);
    }

    /**
     * 逻辑判断
     */
    private boolean Logic() {
        boolean isPass = false;
        user_Name = ed_name.getText().toString().trim();
        // An invalid number clears the field and shows a red error hint, and the method returns
        // false; isPass becomes true only when Tools.isMobileNO accepts the input.
        if (!Tools.isMobileNO(user_Name)) {
            ed_name.setText("");
            ed_name.setHintTextColor(res.getColor(R.color.red2));
            ed_name.setHint(Tools.GetString("tv_user_name_err_hine"));
        } else if (Tools.isMobileNO(user_Name)) {
            isPass = true;
        }
        return isPass;
    }

    /**
     * 获取验证码
     */
    public void getCode(Map<String, String> params, String URL) {
        // The loading overlay stays visible until one of the two callbacks hides it.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean<YzmData>>() {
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
                    // The server's info text is shown for any non-null response, whatever its data
                    // holds.
                    MyApp.getInstance().ShowToast(response.info);
                    if (response != null && response.data!=null &&response.data.VerifyCode!=null){
                    }
                } else {

                    // A null response gets the same error toast as a failed request.
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }
}
