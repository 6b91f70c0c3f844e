/*
 * Event with an int type plus optional data. Each constructor fills one group: a search text, or a
 * category id, class id and price, optionally with a CatChildInfo. Fields that a constructor does
 * not set stay null, so readers should check getType before using them. The fields are
 * package-private, so code outside this package changes them only through the setters.
 */
package com.nordezo.jadeurban.bean;

public class SelectBtnEvent {
    int type;
    String seachSth;
    String catId;
    String classId;
    String price;
    CatChildInfo catChildInfo;

    public SelectBtnEvent(int type) {
        this.type = type;
    }

    /**
     * Sets only the search text, so catId, classId, price and catChildInfo stay null.
     */
    public SelectBtnEvent(int type, String seachSth) {
        this.type = type;
        this.seachSth = seachSth;
    }

    /**
     * Sets the filter triple and leaves the search text and catChildInfo null.
     */
    public SelectBtnEvent(int type, String catId, String classId, String price) {
        this.type = type;
        this.catId = catId;
        this.classId = classId;
        this.price = price;
    }

    /**
     * Like the four-argument form but also keeps the selected CatChildInfo.
     */
    public SelectBtnEvent(int type, String catId, String classId, String price, CatChildInfo catChildInfo) {
        this.type = type;
        this.catId = catId;
        this.classId = classId;
        this.price = price;
        this.catChildInfo = catChildInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeachSth() {
        return seachSth;
    }

    public void setSeachSth(String seachSth) {
        this.seachSth = seachSth;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public CatChildInfo getCatChildInfo() {
        return catChildInfo;
    }

    public void setCatChildInfo(CatChildInfo catChildInfo) {
        this.catChildInfo = catChildInfo;
    }

}
