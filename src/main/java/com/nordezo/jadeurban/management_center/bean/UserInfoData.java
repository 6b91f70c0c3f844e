/*
 * Serializable profile of one user, with id, login name, phone, name, sex, photo and type all
 * stored as strings.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public String userId;
    public String loginName;
    public String userPhone;
    public String userName;
    public String userSex;
    public String userPhoto;
    public String userType;
}
