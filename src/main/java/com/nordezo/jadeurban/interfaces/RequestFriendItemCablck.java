/*
 * Friend-request callback taking a user id and message content.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(加好友)
 */
public interface RequestFriendItemCablck {
    void request(int user_id, String content);
}
