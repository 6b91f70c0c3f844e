// Stand-in for the RongCloud IM kit's client wrapper: the unread count; the connection, once made, stays.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper extends RongIMClient {
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    public int getTotalUnreadCount() {
        return RongIM.unread.size();
    }
}
