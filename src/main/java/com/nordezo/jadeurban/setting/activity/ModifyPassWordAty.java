/*
 * Change-password screen. On confirm, Logic checks the three trimmed inputs and marks each bad
 * field with a red hint. Only when all pass does onClick POST the old, new and repeated password
 * with the token. Success clears the stored password, closes every registered activity through
 * MyApp.exit and opens the login screen. Logic must run before the request, because it fills the
 * string fields that onClick puts in the form.
 */
package com.nordezo.jadeurban.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassWordAty extends BaseActivity implements InitHelper, View.OnClickListener {
    private Intent intent;
    private EditText ed_old_pw, ed_new_pw, ed_new_pw_again;
    private Button btn_sure;
    /**
     * Written by Logic and read right after by onClick; they hold the trimmed texts of the last
     * confirm tap.
     */
    private String user_old_Pw = "", user_new_pw = "", user_new_pw_again = "";
    private LyHttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_modify_pw2);
        setTitle(Tools.GetString("modify_pw"));
        // Registers this screen so that MyApp.exit after a successful change also closes it.
        MyApp.getInstance().addActivity(this);
        // The launching intent is kept and later reused, with its class changed, to start
        // LoginAty.
        intent = getIntent();
        httpManager = new LyHttpManager();
        InitView();
        SetOncliLisener();
    }

    @Override
    public void InitView() {
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ed_old_pw = (EditText) findViewById(R.id.ed_old_pw);
        ed_new_pw = (EditText) findViewById(R.id.ed_new_pw);
        ed_new_pw_again = (EditText) findViewById(R.id.ed_new_pw_again);
    }

    @Override
    public void SetOncliLisener() {
        btn_sure.setOnClickListener(this);
    }

    // 用户密码长度错误控制
    private void EdViewLengError(EditText view) {
        view.setText("");
        view.setHintTextColor(res.getColor(R.color.red2));
        view.setHint(Tools.GetString("tv_user_pw_err_hine"));
    }

    // 判断用户密码长度
    private boolean Logic() {
        boolean isPass = false;
        user_old_Pw = ed_old_pw.getText().toString().trim();
        user_new_pw = ed_new_pw.getText().toString().trim();
        user_new_pw_again = ed_new_pw_again.getText().toString().trim();
        if (user_old_Pw.length() < 6 || user_old_Pw.length() > 20) {
            EdViewLengError(ed_old_pw);
        }
        if (user_new_pw.length() < 6 || user_new_pw.length() > 20) {
            EdViewLengError(ed_new_pw);
        }
        if (user_new_pw_again.length() < 6 || user_new_pw_again.length() > 20) {
            EdViewLengError(ed_new_pw_again);
        }
        // This runs after the length checks, so on a mismatch the mismatch hint replaces any
        // length hint on the repeat field.
        if (!user_new_pw.equals(user_new_pw_again)) {
            ed_new_pw_again.setText("");
            ed_new_pw_again.setHintTextColor(res.getColor(R.color.red2));
            ed_new_pw_again.setHint(Tools.GetString("tv_user_pw_again_err_hine"));
        } else if (user_old_Pw.length() >= 6 && user_old_Pw.length() <= 20 && user_new_pw.equals(user_new_pw_again)
                && user_new_pw_again.length() >= 6
                && user_new_pw_again.length() <= 20) {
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
                    map.put("token", MyApp.getInstance().getToken());
                    map.put("oldPwd", user_old_Pw);
                    map.put("newPwd", user_new_pw);
                    map.put("reNewPwd", user_new_pw_again);
                    userModifyPw(map,
                            "http://shop-api.example/index.php/Api/users/modifyPassword");
                }
                break;

            default:
                break;
        }
    }


    /**
     * Shows the loading overlay; both callbacks hide it, and an error gives no toast.
     */
    public void userModifyPw(Map<String, String> params, String URL) {
        linLoadding.setVisibility(View.VISIBLE);
        String url = URL;

        httpManager.startPostQueue(params, url, new LyHttpManager.MyResultCallback<LYArrResultBean<UserInfoData>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<UserInfoData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                // Code 1 is success; any other code shows the server's info text and leaves the
                // user on this screen.
                if (response.code == 1) {
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_modify_success));
                    // The flag is set before exit so that it is already in the application state
                    // when the login screen opens.
                    MyApp.getInstance().setModifyPwJump(true);
                    //退出登录拆除密码
                    PreferenceUtils.setPrefString(context,
                            "password", "");
                    //全局退出
                    MyApp.getInstance().exit();
                    // Starts login with the reused launching intent, so any extras it came with
                    // are passed along.
                    intent.setClass(context, LoginAty.class);
                    startActivity(intent);
                } else {
                    MyApp.getInstance().ShowToast(response.info);
                }
            }
        });
    }
}
