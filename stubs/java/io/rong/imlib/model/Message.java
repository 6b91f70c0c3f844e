package io.rong.imlib.model;

// Stand-in for the RongCloud IM message: who it is from and to, its type name (e.g. "RC:TxtMsg") and body.
public class Message {
    private String targetId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;

    public Message(String targetId, String senderUserId, String objectName, MessageContent content) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.objectName = objectName;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }
}
