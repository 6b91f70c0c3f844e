/*
 * Event for shop, upload and message state. Each constructor sets only one group of fields: a
 * store id, an upload flag, or a message flag with a count. All other fields keep their defaults
 * until setters run: the empty goodsPic list, false flags, null strings and a zero count.
 */
package com.nordezo.jadeurban.bean;

import java.util.ArrayList;

public class ShopEvent {
    private String storeId;
    /**
     * Starts as an empty list, so getGoodsPic returns non-null unless setGoodsPic(null) is called.
     */
    private ArrayList<String> goodsPic=new ArrayList<>();
    private String videoPath;
    private String goodsId;
    private boolean isUpLoad=false;
    private boolean isFengMian=false;
    /**
     * This field is package-private with no initializer, so it is false unless the boolean
     * constructor or setCanUpLoad sets it.
     */
    boolean canUpLoad;
    private boolean isMessage=false;
    private int messageCount;

    public ShopEvent(String storeId) {
        this.storeId = storeId;
    }

    public ShopEvent(boolean canUpLoad) {
        this.canUpLoad = canUpLoad;
    }

    /**
     * Used for message notices, for example new ShopEvent(true, 3) reports a message count of 3.
     */
    public ShopEvent(boolean isMessage, int messageCount) {
        this.messageCount = messageCount;
        this.isMessage = isMessage;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public boolean isCanUpLoad() {
        return canUpLoad;
    }

    public void setCanUpLoad(boolean canUpLoad) {
        this.canUpLoad = canUpLoad;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public ArrayList<String> getGoodsPic() {
        // Returns the stored list itself, so items a caller adds change this event's contents.
        return goodsPic;
    }

    public void setGoodsPic(ArrayList<String> goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public boolean isFengMian() {
        return isFengMian;
    }

    public void setFengMian(boolean fengMian) {
        isFengMian = fengMian;
    }

}
