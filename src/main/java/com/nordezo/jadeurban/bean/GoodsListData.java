/*
 * Serializable goods list row with two prices stored as double and all other fields as strings.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class GoodsListData implements Serializable {
    public String goodsId;
    public String shopId;
    public String goodsName;
    public double marketPrice;
    public double shopPrice;
    public String goodsThumbs;
    public String goodsSize;
    public String goodsWeight;
    public String time;
    public String goodsStatus;
    public String isSource;
}
