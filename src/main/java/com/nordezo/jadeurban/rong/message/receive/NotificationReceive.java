/*
 * Turns a broadcast carrying a MessageBean into a system notification. onReceive pulls the bean
 * from the intent and hands it to show, which builds the notification. getDefalutIntent makes the
 * tap action: a VIEW intent on a rong URI that opens the private conversation with the sender.
 */
package com.nordezo.jadeurban.rong.message.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.rong.message.bean.MessageBean;

import io.rong.imlib.model.Conversation;

public class NotificationReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageBean messageBean;
        // A missing intent or a missing extra produces no notification.
        if (intent != null) {
            // The bean must be put as a Parcelable under this key by the sender of the broadcast.
            messageBean = intent.getParcelableExtra("message_content");
            if (messageBean != null) {
                show(context, messageBean);
            }
        }
    }

    private void show(Context context, MessageBean message) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
       // The title is always the app name; the message text goes in the body and the ticker.
       mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));

        mBuilder.setContentText(message.messageContent)
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL,message))
                .setTicker(message.messageContent).setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.icon);
        Notification notification = mBuilder.build();
        notification.icon = R.drawable.icon;
        // messageId is the notification id, so a later message with the same id replaces the shown
        // one instead of adding another.
        mNotificationManager.notify(message.messageId, mBuilder.build());
    }

    public PendingIntent getDefalutIntent(int flags,MessageBean message) {
        Uri uri = Uri.parse("rong://" + MyApp.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", message.targetId)
                .appendQueryParameter("title", message.userName).build();
        // Request code 1 is shared by every notification, but each intent carries a different data
        // URI, so the tap opens the matching conversation.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.getInstance(), 1, new Intent(Intent.ACTION_VIEW, uri), flags);
        return pendingIntent;
    }
}
