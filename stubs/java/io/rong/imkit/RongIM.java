package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;

// Stand-in for the RongCloud IM kit: no network; connect succeeds, incoming messages come through
// receiveMessage, and a private chat opens the app's own conversation screen through its rong:// Uri.
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final RongIMClientWrapper client = new RongIMClientWrapper();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static ConversationBehaviorListener conversationBehaviorListener;
    // The target id of each message received and not yet read.
    static final ArrayList<String> unread = new ArrayList<String>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    // Knows no accounts: the token stands for the user id it would name.
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
                if (RongIMClientWrapper.connectionStatusListener != null) {
                    RongIMClientWrapper.connectionStatusListener.onChanged(ConnectionStatus.CONNECTED);
                }
            }
        });
    }

    // An incoming message, as the chat service would deliver it: counted unread and handed to the app's listener.
    public static boolean receiveMessage(Message message) {
        unread.add(message.getTargetId());
        return receiveMessageListener != null && receiveMessageListener.onReceived(message, 0);
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    // Opens the conversation, which reads its messages.
    public void startPrivateChat(Context context, String targetId, String title) {
        unread.removeAll(Collections.singleton(targetId));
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

    // This stand-in sends nothing, so it names no send error.
    public enum SentMessageErrorCode {
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
