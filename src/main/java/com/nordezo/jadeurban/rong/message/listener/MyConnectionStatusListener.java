/*
 * Logs every Rong IM connection status change. It acts only on KICKED_OFFLINE_BY_OTHER_CLIENT,
 * showing a toast and starting LoginAty.
 */
package com.nordezo.jadeurban.rong.message.listener;

import android.content.Intent;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.registered.LoginAty;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接状态监听：账号在别处登录时提示并回到登录界面
 */
public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        MyApp.getLyLog().i("connection ---------------- " + connectionStatus);
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            MyApp.getInstance().ShowToast(R.string.text_login_error);
            // The activity is started from the application context rather than an Activity.
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case and throws without it.
            MyApp.getInstance().startActivity(new Intent(MyApp.getInstance(), LoginAty.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
