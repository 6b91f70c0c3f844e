/*
 * Receives RongIM push notifications, logs a separator line, and returns true to report each push
 * as handled by this listener.
 */
package com.nordezo.jadeurban.rong.message.listener;

import com.nordezo.jadeurban.config.MyApp;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

public class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        MyApp.getLyLog().e(" ------------------------- ");
        return true;
    }
}
