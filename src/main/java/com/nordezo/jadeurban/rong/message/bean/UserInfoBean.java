/*
 * Holds a user's id, name and photo; the log fields start null.
 */
package com.nordezo.jadeurban.rong.message.bean;

public class UserInfoBean {
    public String userId = "";
    public String userName = "";
    public String userPhoto = "";
    public String logId;
    public String logTime;
}
