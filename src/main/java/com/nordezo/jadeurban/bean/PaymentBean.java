/*
 * Payment option with a selection flag, an id, a code, a display name and a picture string.
 */
package com.nordezo.jadeurban.bean;

public class PaymentBean {
    public boolean isCheck;
    public int id;
    public String payCode;
    public String payName;
    public String pic;
}
