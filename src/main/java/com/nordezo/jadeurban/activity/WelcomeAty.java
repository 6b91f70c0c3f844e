/*
 * Splash screen that registers the device for push messages and, after a one-second delay, tries
 * to log in automatically with the phone and password saved in preferences. When the server
 * returns code 1, the returned user fields are copied into the MyApp singleton and MainHomeAty
 * opens. Missing credentials, a network error, an empty body or any other code open LoginAty
 * instead. Both navigation paths finish this activity.
 */
package com.nordezo.jadeurban.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

public class WelcomeAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_welcome);
        // Push registration reports back asynchronously, so its token may not yet be stored in
        // MyApp when the delayed login finishes.
        initXg();
        MyApp.getInstance().addActivity(this);

        // The Handler is created on the main thread, so userLogin runs on the UI thread 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                userLogin();
            }
        }, 1000);

    }

    /**
     * finish removes the splash from the back stack, so pressing Back on the login screen does not
     * return here.
     */
    private void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(WelcomeAty.this, LoginAty.class);
        startActivity(intent);
        finish();
    }


    public void userLogin() {
        Map<String, String> map = new HashMap<>();
        String user_Name = PreferenceUtils.getPrefString(WelcomeAty.this, "phone", "");
        String user_Pw = PreferenceUtils.getPrefString(WelcomeAty.this, "password", "");
        // A request is sent only when neither stored value fails Tools.isNull; otherwise the user
        // goes straight to LoginAty.
        if (!Tools.isNull(user_Name) && !Tools.isNull(user_Pw)) {
            map.put("userPhone", user_Name);
            map.put("loginPwd", user_Pw);

            LyHttpManager httpManager = new LyHttpManager();
            httpManager.startPostQueue(map, "https://shop.example/index.php/Api/users/login", new LyHttpManager.MyResultCallback<String>() {

                @Override
                public void onError(String result, Exception e) {
                    Log.e("TAG", "onError , e = " + e.getMessage());
                    startLoginActivity();
                }

                @Override
                public void onResponse(String response) {
                    if (Tools.isNull(response)) {
                        startLoginActivity();
                    } else {
                        LYResultBean resultBean = LYParasJson.getResult(response);
                        // The payload is parsed before the code is checked, so resultBean.data is
                        // cast to String on failure responses too.
                        UserInfoData user = (UserInfoData) LYParasJson.getObjectByJson((String) resultBean.data, UserInfoData.class);
                        // Only code 1 counts as success; any other value, for example 0, opens the
                        // login screen.
                        if (resultBean.code == 1) {
                            MyApp.getInstance().setUserId(user.userId);
                            MyApp.getInstance().setToken(user.token);
                            MyApp.getInstance().setUserType(user.userType);
                            MyApp.getInstance().setShopStatus(user.shopStatus);
                            MyApp.getInstance().setShopId(user.shopId);
                            MyApp.getInstance().setDepositMoney(user.depositMoney);
                            MyApp.getInstance().setRongToken(user.rongToken);

                            // The whole UserInfoData object is kept as well as the individual
                            // fields set above.
                            MyApp.getInstance().setUserInfo(user);
                            //存储登陆用户的信息
                            startMainActivity();
                            WelcomeAty.this.finish();
                        } else {
                            startLoginActivity();
                        }

                    }
                }
            });

        } else {
            startLoginActivity();
        }

    }

    private void startMainActivity() {
        Intent intent = new Intent(WelcomeAty.this, MainHomeAty.class);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化信鸽
     */
    private void initXg() {
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // On success data carries the device token, which is saved in MyApp for
                        // later use.
                        Log.d("TPush", data.toString());
                        //注册成功
                        MyApp.getInstance().setXgToken(data.toString());
                    }

                    // Failure is only logged, leaving the stored push token unchanged.
                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        //注册失败
                        Log.d("TPush", data.toString());
                    }
                });
    }

}
