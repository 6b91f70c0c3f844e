/*
 * Second step of password recovery: it takes the phone number and verification code that
 * ForgetPwAty put in the launching intent, and checks the new password and its confirmation. It
 * then posts all four values. When the server returns code 1, it saves the phone and password in
 * preferences, sets the app-wide jump flag, calls MyApp's exit and opens LoginAty.
 */
package com.nordezo.jadeurban.registered;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPwAty extends BaseActivity implements InitHelper, View.OnClickListener {
    private EditText ed_pw, ed_pw_again;
    private Button btn_sure;
    private Intent intent;
    /**
     * All four start empty; user_Name and code are then replaced from the intent extras, and they
     * become null if an extra is absent.
     */
    private String user_Pw = "", user_AgainPw = "", user_Name = "", code = "";
    private LyHttpManager httpManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_modify_pw);
        setTitle(Tools.GetString("modify_pw"));
        MyApp.getInstance().addActivity(this);
        // The launching intent is kept and later reused to open LoginAty, so it still carries the
        // userName and code extras.
        intent = getIntent();
        httpManager = new LyHttpManager();
        // The keys must match the ones ForgetPwAty uses in putExtra.
        user_Name = intent.getStringExtra("userName");
        code = intent.getStringExtra("code");
        InitView();
        SetOncliLisener();
    }

    @Override
    public void InitView() {
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ed_pw = (EditText) findViewById(R.id.ed_pw);
        ed_pw_again = (EditText) findViewById(R.id.ed_pw_again);
    }

    @Override
    public void SetOncliLisener() {
        btn_sure.setOnClickListener(this);
    }

    /**
     * 逻辑判断
     */
    private boolean Logic() {
        boolean isPass = false;
        user_Pw = ed_pw.getText().toString().trim();
        user_AgainPw = ed_pw_again.getText().toString().trim();

        // The trimmed password must be 6 to 20 characters inclusive; otherwise both fields are
        // cleared and a red hint is shown, and the check below still runs.
        if (user_Pw.length() < 6 || user_Pw.length() > 20) {
            ed_pw.setText("");
            ed_pw_again.setText("");
            ed_pw.setHintTextColor(res.getColor(R.color.red2));
            ed_pw.setHint(Tools.GetString("tv_user_pw_err_hine"));
        }

        // Trace: "abc"/"abc" fails on length; "abcdef"/"abcdeg" clears the confirmation field and
        // fails; "abcdef"/"abcdef" returns true.
        if (!user_Pw.equals(user_AgainPw)) {
            ed_pw_again.setText("");
            ed_pw_again.setHintTextColor(res.getColor(R.color.red2));
            ed_pw_again.setHint(Tools.GetString("tv_user_pw_again_err_hine"));
        } else if (user_Pw.length() >= 6 && user_Pw.length() <= 20 && user_Pw.equals(user_AgainPw)) {
            isPass = true;
        }
        return isPass;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (Logic()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userPhone",user_Name);
                    map.put("loginPwd", user_Pw);
                    // The confirmation is sent along with the password, and the code comes from
                    // the previous screen.
                    map.put("reUserPwd", user_AgainPw);
                    map.put("mobileCode", code);
                    userModifyPw(map, "http://api.example/index.php/Api/users/rePwd");
                }
                break;
        }
    }

    public void userModifyPw(Map<String, String> params, String URL) {
        // The overlay stays visible until a callback hides it.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean<UserInfoData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // On error only the overlay is hidden; no message is shown.
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<UserInfoData> response) {

                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                // The server's info text is shown for every response.
                MyApp.getInstance().ShowToast(response.info);
                // Only code 1 counts as success; any other code leaves the user on this screen
                // with the fields as they are.
                if (response.code == 1) {
                    MyApp.getInstance().setModifyPwJump(true);//修改密码跳回登录页面显示用户名
                    // The new credentials are saved under the "phone" and "password" keys before
                    // exit() runs.
                    PreferenceUtils.setPrefString(context, "phone", user_Name);
                    PreferenceUtils.setPrefString(context, "password", user_Pw);
                    MyApp.getInstance().exit();
                    // The reused launching intent is redirected to LoginAty and keeps its earlier
                    // extras.
                    intent.setClass(context, LoginAty.class);
                    startActivity(intent);
                }
            }
        });
    }
}
