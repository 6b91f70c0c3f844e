/*
 * Serializable pair of shop status and user type strings.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class ShopStatusData implements Serializable {
    public String shopStatus;
    public String userType;
}
