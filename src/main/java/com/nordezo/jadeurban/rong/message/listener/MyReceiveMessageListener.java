/*
 * Handles incoming chat messages. onReceived checks whether the conversation screen is in front,
 * and show posts a system notification unless that screen already shows the sender's conversation.
 * show picks preview text by message type and takes the sender name from the attached user info,
 * refreshing the chat user cache with it. It then posts the notification under one fixed id.
 * Tapping it fires the view intent from getDefalutIntent, which opens the private conversation.
 * MyApp supplies the context and the target id of the conversation that is currently open.
 */
package com.nordezo.jadeurban.rong.message.listener;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.rong.message.ConversationActivity;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int left) {
        // Stays true unless the open conversation belongs to this sender, so the result tells
        // whether a notification was posted.
        boolean flag = true;
        if (!isConversationActivity()) {
            show(message);
        } else {
            //当发送消息不是当前会话的人，消息就弹出
            if (!message.getTargetId().equals(MyApp.getInstance().getTargetId())) {
                show(message);
            } else {
                // The sender's conversation is already on screen, so no notification is shown and
                // false is returned.
                flag = false;
            }
        }
        return flag;
    }

    private void show(Message message) {
        String content;
        String types = message.getObjectName();

        // This is the default preview: the encoded payload bytes decoded with the platform
        // charset. Only the text branch keeps using it.
        content = new String(message.getContent().encode());
        if ("RC:ImgMsg".equals(types)) {
            content = "图片消息";
        } else if ("RC:VcMsg".equals(types)) {
            content = "语音消息";
        } else if ("RC:TxtMsg".equals(types)) {
            // A text payload is JSON. On a parse error, or when there is no content key, the raw
            // JSON string stays as the preview.
            try {
                JSONObject jsContent = new JSONObject(content);
                if (jsContent.has("content")) {
                    content = jsContent.optString("content");
                }
            } catch (JSONException e) {
            }

        } else {
            // Any type not matched above gets a generic label, and its payload is not shown.
            content = "其它消息";
        }

        String name = "";
        if (message.getContent()!=null) {
            UserInfo userInfo = message.getContent().getUserInfo();
            // A name is taken only when user info is present with a non-empty name. Otherwise the
            // title falls back to the app name below.
            if (userInfo != null&&!Tools.isNull(message.getContent().getUserInfo().getName())){
                name = userInfo.getName();
                //刷新用户信息
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(message.getSenderUserId(),userInfo.getName(), userInfo.getPortraitUri() == null ? null : Uri.parse("http://shop-api.example/"+userInfo.getPortraitUri().getPath())));
            }
        }

        NotificationManager mNotificationManager = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApp.getInstance());
        if (Tools.isNull(name)){
            mBuilder.setContentTitle(MyApp.getInstance().getResources().getString(R.string.app_name));
        }else {
            mBuilder.setContentTitle(name);
        }

        mBuilder.setContentText(content)
                .setContentIntent(getDefalutIntent(name,message.getTargetId()))
                .setTicker(content).setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.icon);
        Notification notification = mBuilder.build();
        notification.icon = R.drawable.icon;
        // One constant id is used, so each new message replaces the previous notification instead
        // of stacking another.
        mNotificationManager.notify(Constant.MESSAGE_ID, mBuilder.build());
    }

    public PendingIntent getDefalutIntent(String title,String targetId) {
        Uri uri = Uri.parse("rong://" + MyApp.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        // The fixed request code 1 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so
        // only the newest target stays reachable.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.getInstance(), 1, new Intent(Intent.ACTION_VIEW, uri), PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }


    /**
     * 判断当前界面是否是融云会话界面
     */
    public static boolean isConversationActivity() {
        ActivityManager am = (ActivityManager) MyApp.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. An empty list makes the result false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (ConversationActivity.class.getName().equals(tasksInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
