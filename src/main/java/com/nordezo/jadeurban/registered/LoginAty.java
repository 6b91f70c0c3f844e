/*
 * Login screen activity that checks a phone number and password, posts them with the device push
 * token to a login endpoint, and on success copies the returned user fields into the application
 * singleton before opening the home screen and finishing. onCreate clears those session fields
 * first, so each login starts from an empty session. onResume refills the form from saved
 * preferences; when the app flags a password-change jump, it restores only the phone. The
 * third-party buttons start a ShareSDK user-info request, and the listener callbacks forward their
 * outcome as Messages to handleMessage through a Handler built on this activity. The back key
 * opens the home screen with an exit flag and broadcasts an app-exit action.
 */
package com.nordezo.jadeurban.registered;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.activity.MainHomeAty;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.OnLoginListener;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginAty extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Bound by ButterKnife.bind in onCreate, so this field and etPw are null before that call.
     */
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_pw)
    EditText etPw;
    private OnLoginListener signupListener;
    /**
     * Message codes that tell handleMessage which ShareSDK listener callback produced a message.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Built in onCreate with this activity as its Callback, so handleMessage runs on the main
     * thread whatever thread the platform callback arrived on.
     */
    private Handler handler;
    private Context context;
    private Intent intent;
    /**
     * Filled by Logic from the edit fields and by validationPW from preferences; the login click
     * reads them only after Logic returns true.
     */
    private String user_Name = "", user_Pw = "";
    private boolean isTokenError = false;
    /**
     * Preferences file "Setting", which receives the screen width and height in onCreate.
     */
    private SharedPreferences preferencesWH;
    private SharedPreferences.Editor editorWH;
    private LyHttpManager httpManager;
    private String XGToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_login);
        ButterKnife.bind(this);
        MyApp.getLyLog().e("-----onCreate------login--");
        // Configure.init must run before Configure.screenWidth and screenHeight are read two lines
        // below.
        Configure.init(this);
        MyApp.getInstance().addActivity(this);
        httpManager = new LyHttpManager();
        isTokenError = getIntent().getBooleanExtra("token_error", false);
        preferencesWH = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        editorWH = preferencesWH.edit();
        editorWH.putInt("screnn_width", Configure.screenWidth);
        editorWH.putInt("screnn_height", Configure.screenHeight);
        // Resets every session value in the singleton, so nothing from a previous login remains
        // while this screen is shown.
        MyApp.getInstance().setUserId(0);
        MyApp.getInstance().setToken("");
        MyApp.getInstance().setUserType("");
        MyApp.getInstance().setShopStatus("");
        MyApp.getInstance().setShopId("");
        MyApp.getInstance().setDepositMoney(0.0);
        MyApp.getInstance().setRongToken("");
        // commit writes the screen size synchronously before the rest of setup continues.
        editorWH.commit();
        setGoneBack();
        setTitle(Tools.GetString("text_login"));
        // The handler must exist before any authorize call, because the listener callbacks post to
        // it.
        handler = new Handler(this);
        context = this;
        intent = new Intent();
        ShareSDK.initSDK(this);
    }
    @OnClick({R.id.btn_login,R.id.tv_forgotPassword,R.id.tv_registeredAccount,
        R.id.iBtn_wechat,R.id.iBtn_qq,R.id.iBtn_sina}
    )
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录按钮
                // Logic both validates the input and stores the trimmed values in user_Name and
                // user_Pw, so the map is built only from input that passed.
                if (Logic()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userPhone", user_Name);
                    map.put("loginPwd", user_Pw);
                    Log.d("TPush", "注册成功，设备token为222：" + MyApp.getInstance().getXgToken());
                    map.put("pushToken", MyApp.getInstance().getXgToken());
                    // Phone and password are saved before the response arrives, so validationPW
                    // refills them on the next resume even when the login fails.
                    PreferenceUtils.setPrefString(context, "phone", user_Name);
                    PreferenceUtils.setPrefString(context, "password", user_Pw);
                    userLogin(map, "https://api.example/index.php/Api/users/login");
                }
                break;
            case R.id.tv_forgotPassword://忘记密码
                // The shared intent is reused; setClass replaces its target component on each
                // click.
                intent.setClass(context, ForgetPwAty.class);
                startActivity(intent);
                break;
            case R.id.tv_registeredAccount://立即注册
                intent.setClass(context, RegisteredAty.class);
                startActivity(intent);
                break;
            case R.id.iBtn_wechat://微信
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                authorize(weixin);
                break;
            case R.id.iBtn_qq://QQ
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                authorize(qzone);
                break;
            case R.id.iBtn_sina://新浪
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(sina);
                break;
        }
    }

    /**
     * 登录
     */
    public void userLogin(Map<String, String> params, String URL) {
        // The loading view stays visible while the request is in flight; both callbacks hide it
        // again.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<String>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // 响应中含有登录令牌，不写入日志
                Log.e("TAG", "onResponse");
                linLoadding.setVisibility(View.GONE);
                // The data field is cast to a String and decoded into UserInfoData before the
                // result code is checked.
                LYResultBean resultBean = LYParasJson.getResult(response);
                UserInfoData user = (UserInfoData) LYParasJson.getObjectByJson((String) resultBean.data, UserInfoData.class);
                // Code 1 is the only success case; any other code shows the server's info text as
                // a toast.
                if (resultBean.code == 1) {
                    MyApp.getInstance().setUserId(user.userId);
                    MyApp.getInstance().setToken(user.token);
                    MyApp.getInstance().setUserType(user.userType);
                    MyApp.getInstance().setShopStatus(user.shopStatus);
                    MyApp.getInstance().setShopId(user.shopId);
                    MyApp.getInstance().setDepositMoney(user.depositMoney);
                    MyApp.getInstance().setRongToken(user.rongToken);
                    MyApp.getInstance().setUserInfo(user);
                    intent.setClass(context, MainHomeAty.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so pressing back on
                    // the home screen does not return here.
                    finish();
                } else {
                    MyApp.getInstance().ShowToast(resultBean.info);
                }
            }
        });
    }

    /**
     * 逻辑判断
     */
    private boolean Logic() {
        // Both checks below always run, so both fields can be cleared and flagged in one pass.
        // Example: a valid phone with the 5-character password "abc12" leaves the phone alone,
        // empties the password field with a red hint, and returns false.
        boolean isPass = false;
        user_Name = etName.getText().toString().trim();
        user_Pw = etPw.getText().toString().trim();
        if (!Tools.isMobileNO(user_Name)) {
            etName.setText("");
            etName.setHintTextColor(res.getColor(R.color.red2));
            etName.setHint(Tools.GetString("tv_user_name_err_hine"));
        }

        // Length is measured after trimming, so it must be 6 to 20 characters without leading or
        // trailing spaces.
        if (user_Pw.length() < 6 || user_Pw.length() > 20) {
            etPw.setText("");
            etPw.setHintTextColor(res.getColor(R.color.red2));
            etPw.setHint(Tools.GetString("tv_user_pw_err_hine"));
        }

        // Repeats both conditions to compute the result instead of tracking flags from the blocks
        // above.
        if (Tools.isMobileNO(user_Name) && user_Pw.length() >= 6 && user_Pw.length() <= 20) {
            isPass = true;
        }

        return isPass;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the forgot-password or registration
        // screens.
        validationPW();
    }

    /**
     * 验证密码
     */
    private void validationPW() {
        user_Name = PreferenceUtils.getPrefString(context, "phone", "");
        // When the modify-password flag is off, both fields are filled from preferences; when it
        // is on, only the phone is restored and the password is blanked. An empty saved phone
        // matches neither branch and leaves the fields unchanged.
        if (!Tools.isNull(user_Name) && !MyApp.getInstance().getModifyPwJump()) {//判断是否修改密码
            user_Pw = PreferenceUtils.getPrefString(context, "password", "");
            PreferenceUtils.setPrefString(context, "phone", user_Name);
            etName.setText(user_Name);
            etPw.setText(user_Pw);
        } else if (!Tools.isNull(user_Name) && MyApp.getInstance().getModifyPwJump()) {
            etName.setText(user_Name);
            etPw.setText("");
        }
        // Moves the cursor to the end of the name text.
        etName.setSelection(etName.getText().length());
    }

    /**
     * 第三方授权
     */
    private void authorize(Platform plat) {
        // Registers this activity, so onComplete, onError and onCancel receive the platform's
        // results.
        plat.setPlatformActionListener(this);
        // 关闭SSO授权
        plat.SSOSetting(true);
        // 使用SSO授权
        plat.SSOSetting(false);
        // Requests the user's info; the callbacks react only to Platform.ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * 授权成功
     *
     * @param platform 第三方授权信息
     * @param action   Platform.ACTION_USER_INFOR
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // Packs the platform name and the returned map as a two-element array, which
            // handleMessage unpacks at indexes 0 and 1.
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }

    /**
     * 授权失败
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, not only the user-info request.
        throwable.printStackTrace();
    }

    /**
     * 取消授权
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case shows a toast on the main thread; the success case also unpacks the array
        // built in onComplete.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                MyApp.getInstance().ShowToast(R.string.auth_cancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                MyApp.getInstance().ShowToast(R.string.auth_error);
            }
            break;
            case MSG_AUTH_COMPLETE: {
                MyApp.getInstance().ShowToast(R.string.auth_complete);
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // does nothing there.
        return false;
    }

    /**
     * Activity 返回监听
     *
     * @param keyCode 键值
     * @param event   事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen with exitApp set, broadcasts "action.app.exit", then
        // finishes; returning true consumes the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, MainHomeAty.class);
            intent.putExtra("exitApp", true);
            startActivity(intent);
            sendBroadcast(new Intent("action.app.exit"));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
