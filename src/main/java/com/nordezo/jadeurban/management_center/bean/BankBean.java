/*
 * Serializable card record holding the card and bank ids, the card number, the bank name and the
 * owner's id, name and phone.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.io.Serializable;

/**
 * 用户绑定的个人银行的实体
 */
public class BankBean implements Serializable {
    public String cardId;
    public String bankId;

    public String cardNum;

    public String userId;
    public String userName;
    public String userPhone;
    public String bankName;

}
