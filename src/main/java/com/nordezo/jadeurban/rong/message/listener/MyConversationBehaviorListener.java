/*
 * Conversation behavior hooks that all return false. Each portrait click or long click and each
 * message click or long click therefore falls through to Rong's default handling.
 */
package com.nordezo.jadeurban.rong.message.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面监听：返回 false，头像和消息的点击、长按都由融云默认处理
 */
public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    /**
     * Returning true here would mark the event as consumed and skip the default action. Each of
     * these methods is the place to add custom handling.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
