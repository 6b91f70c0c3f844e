// Stand-in for the RongCloud IM kit: no network; connect succeeds, incoming messages come through
// receiveMessage, the conversation screen sends through sendMessage, and a private chat opens the app's
// own conversation screen through its rong:// Uri.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final RongIMClientWrapper client = new RongIMClientWrapper();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static OnSendMessageListener sendMessageListener;
    private static OnReceiveUnreadCountChangedListener unreadCountChangedListener;
    // The target id of each message received and not yet read.
    static final ArrayList<String> unread = new ArrayList<String>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    // The stand-in's conversation shows no portraits or messages to tap.
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    // No push reaches a device here.
    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    // Every conversation here is private, so the types are not told apart.
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadCountChangedListener = listener;
    }

    // Knows no accounts: the token stands for the user id it would name.
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    // An incoming message, as the chat service would deliver it: counted unread and handed to the app's listener.
    public static boolean receiveMessage(Message message) {
        unread.add(message.getTargetId());
        unreadCountChanged();
        // left is always 0 in this stub; RongCloud passes how many messages are still to come in
        // the same batch.
        return receiveMessageListener != null && receiveMessageListener.onReceived(message, 0);
    }

    private static void unreadCountChanged() {
        if (unreadCountChangedListener != null) {
            unreadCountChangedListener.onMessageIncreased(unread.size());
        }
    }

    // Sends a message from the conversation screen: the app's send listener may change or stop it first.
    // Returns the message sent, or null.
    public Message sendMessage(Message message) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message != null) {
                sendMessageListener.onSent(message, null);
            }
        }
        return message;
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    /**
     * Empty in this stub, unlike RongCloud, which replaces the cached info shown for that user.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /**
     * Empty in this stub; RongCloud keeps this as the connected user's info.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    // Opens the conversation, which reads its messages.
    public void startPrivateChat(Context context, String targetId, String title) {
        if (unread.removeAll(Collections.singleton(targetId))) {
            unreadCountChanged();
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    // Sending here never fails (onSent gets null), so the stand-in names no send error.
    public enum SentMessageErrorCode {
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
