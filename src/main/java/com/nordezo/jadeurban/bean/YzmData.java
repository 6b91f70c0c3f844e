/*
 * Exposes the code as a single public field with no accessors.
 */
package com.nordezo.jadeurban.bean;

/**
 * 短信验证码请求返回的 data
 */
public class YzmData {
    public String VerifyCode;
}
