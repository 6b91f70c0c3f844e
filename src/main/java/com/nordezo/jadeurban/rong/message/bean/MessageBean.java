/*
 * Parcelable carrier for one message notification: its text, numeric id, target id and sender
 * name.
 */
package com.nordezo.jadeurban.rong.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息通知内容：NotificationReceive 从 Constant.KEY_MESSAGE_CONTENT 取出后弹出通知
 */
public class MessageBean implements Parcelable {
    public String messageContent;
    public int messageId;
    public String targetId;
    public String userName;

    public MessageBean() {
    }

    /**
     * The read order must match writeToParcel exactly (String, int, String, String). Changing the
     * order on only one side makes fields be read from the wrong slots.
     */
    protected MessageBean(Parcel in) {
        this.messageContent = in.readString();
        this.messageId = in.readInt();
        this.targetId = in.readString();
        this.userName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageContent);
        dest.writeInt(this.messageId);
        dest.writeString(this.targetId);
        dest.writeString(this.userName);
    }

    /**
     * Parcelable needs this CREATOR so the bean can be rebuilt, for example from Intent extras.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
