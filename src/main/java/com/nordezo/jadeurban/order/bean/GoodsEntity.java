/*
 * Holds one ordered goods line with every value kept as a string, plus an int selection flag
 * Isselect that starts at 0 and is read and written through its getter and setter.
 */
package com.nordezo.jadeurban.order.bean;

public class GoodsEntity {
    public String id;
    public String orderId;
    public String goodsId;
    public String goodsName;
    public String goodsNumber;
    public String marketPrice;
    public String shopPrice;
    public String isSource;
    public String goodsThumbs;
    public String goodsWeight;
    public String goodsSize;

    public int Isselect=0;



    public int getIsselect() {
        return Isselect;
    }

    public void setIsselect(int isselect) {
        Isselect = isselect;
    }

}
