package io.rong.imlib.model;

// Stand-in for the RongCloud IM message body: its encoded form (for a text message the JSON
// {"content":...}) and the sender's user info that travels with it.
public class MessageContent {
    private byte[] data;
    private UserInfo userInfo;

    public MessageContent(String json, UserInfo userInfo) {
        this.data = json.getBytes();
        this.userInfo = userInfo;
    }

    public byte[] encode() {
        return data;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
