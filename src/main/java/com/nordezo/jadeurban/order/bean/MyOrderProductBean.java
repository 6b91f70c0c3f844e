/*
 * Holds one product of an order; unlike GoodsEntity, marketPrice and shopPrice are doubles here
 * while the other values stay strings.
 */
package com.nordezo.jadeurban.order.bean;

public class MyOrderProductBean {

    public String id;
    public String goodsNumber;
    public String goodsName;
    public String goodsId;
    public String isSource;
    public double marketPrice;
    public double shopPrice;
    public String orderId;
    public String goodsThumbs;
    public String goodsSize;
    public String goodsWeight;


}
