/*
 * Pairs an order's id, number, status and shop with a list of goods of type T.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.util.ArrayList;

public class ApplyCustBean <T>{

    public String orderId;
    public String orderNo;
    public String orderStatus;
    public String shopId;

    public ArrayList<T> goods;
}
