/*
 * Checks when incoming chat messages raise a system notification and what tapping it opens.
 * Messages are fed through RongIM to the receive listener installed in setUp. A pushed message
 * arrives instead as an app broadcast carrying a MessageBean. Each notification's content intent
 * must resolve to ConversationActivity with the sender as targetId. One case fakes
 * ConversationActivity as the top task with a given target to show that only that sender is kept
 * silent.
 */
package com.nordezo.jadeurban.rong.message.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.rong.message.ConversationActivity;
import com.nordezo.jadeurban.rong.message.bean.MessageBean;
import com.nordezo.jadeurban.tools.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class IncomingMessageTest {
    private MyApp app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = MyApp.getInstance();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The listener is set on RongIM once per test, so every receiveMessage call below goes
        // through MyReceiveMessageListener.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener()); // as MainHomeAty.initRong
    }

    /**
     * Builds a text message from the given user id, used as both target and sender, with JSON
     * content whose text should become the notification body and the sender's name its title.
     */
    private static Message text(String from) {
        return new Message(from, from, "RC:TxtMsg", new MessageContent("{\"content\":\"Still for sale?\"}",
                new UserInfo(from, "Lin", Uri.parse("http://img.example/u.png"))));
    }

    /**
     * Reads the intent saved in the notification's PendingIntent, checks that the manifest routes
     * it to ConversationActivity, and compares its targetId query parameter with the expected
     * sender.
     */
    private void assertOpensConversationWith(Notification notification, String targetId) {
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals(targetId, open.getData().getQueryParameter("targetId"));
    }

    @Test
    public void messageNotifiesWithSenderAndText() {
        RongIM.receiveMessage(text("u9"));
        // Chat notifications are looked up under the fixed Constant.MESSAGE_ID, so a newer one
        // replaces the older.
        Notification shown = shadowOf(notifications).getNotification(Constant.MESSAGE_ID);
        assertEquals("Lin", shadowOf(shown).getContentTitle().toString());
        assertEquals("Still for sale?", shadowOf(shown).getContentText().toString());
        assertOpensConversationWith(shown, "u9");
    }

    @Test
    public void noNotificationWhileChattingWithTheSender() {
        // Opening ConversationActivity with targetId u9 stores u9 as the current chat target; the
        // faked task list then makes the activity appear to be on top.
        Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.nordezo.jadeurban/conversation/private?targetId=u9&title=Lin"))).setup();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, ConversationActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        RongIM.receiveMessage(text("u9"));
        // A message from the sender already on screen produces no notification, while one from u8,
        // a different sender, still does.
        assertNull(shadowOf(notifications).getNotification(Constant.MESSAGE_ID));
        RongIM.receiveMessage(text("u8"));
        assertOpensConversationWith(shadowOf(notifications).getNotification(Constant.MESSAGE_ID), "u8");
    }

    @Test
    public void pushedMessageBroadcastNotifies() {
        MessageBean bean = new MessageBean();
        bean.messageContent = "New order";
        bean.messageId = 42;
        bean.targetId = "u7";
        bean.userName = "Wu";
        // Setting the package keeps the broadcast inside the app; the MessageBean rides along as
        // an extra.
        app.sendBroadcast(new Intent(Constant.RECEIVER_ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(Constant.KEY_MESSAGE_CONTENT, bean));
        // The broadcast is delivered on the main looper, so it has to be run before the
        // notification exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Unlike chat messages, a pushed message is expected to use its own messageId (42 here) as
        // the notification id.
        Notification shown = shadowOf(notifications).getNotification(42);
        assertEquals("New order", shadowOf(shown).getContentText().toString());
        assertOpensConversationWith(shown, "u7");
    }
}
