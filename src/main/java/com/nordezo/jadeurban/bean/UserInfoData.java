/*
 * Serializable user and session profile with ids, shop and deposit details, a token and status
 * fields. userName and userPhoto start as empty strings, so they are non-null unless overwritten.
 * The other strings start as null.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    public int userId;
    public String shopStatus;
    public String shopId;
    public String userName="" ;
    public String userPhoto="" ;
    public float depositMoney;
    public String rongToken;
    private int code;
    //T转卖特价版 N全景普通版
    public String userFlag;
    //用户类型状态 T转卖特价版会员审萎通过  N全景普通版会员
    public String userStatus;
    //用户保证金编号
    public String depositId;
    //用户信息备注说明
    public String remark;
    //用户类型 如果是转卖会员返回 myinfocenter
    public String userType;
    public String info;
    public int status;
    public String msg;
    public String token;
}
