/*
 * Holds a user's balance, frozen amount and bound bank cards.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.util.ArrayList;

public class UserBueseBean {

    public ArrayList<BankBean>bankcard;

    public String userId;
    /**
     * Starts as "0" until it is assigned.
     */
    public String userBalance="0";
    public String userFreeze;

}
