/*
 * One collected record: CollectStoreAdp shows its shopName and shopImg and passes its id to the
 * delete callback.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.io.Serializable;

public class CollectData implements Serializable {
    public String id;
    public String shopId;
    public String shopName;
    public String shopImg;
    public String goodsId;
    public String goodsName;
    public String goodsThumbs;
    public String marketPrice;
    public String shopPrice;
    public int shopStatus;
}
