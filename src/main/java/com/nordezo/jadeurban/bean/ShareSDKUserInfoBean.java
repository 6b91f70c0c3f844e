package com.nordezo.jadeurban.bean;

/**
 * 第三方登录得到的用户信息
 */
public class ShareSDKUserInfoBean {
}
