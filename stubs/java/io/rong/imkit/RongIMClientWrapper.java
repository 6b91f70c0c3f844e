// Stand-in for the RongCloud IM kit's client wrapper: the connection status listener and the unread count.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper extends RongIMClient {
    static ConnectionStatusListener connectionStatusListener;

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public int getTotalUnreadCount() {
        return RongIM.unread.size();
    }
}
