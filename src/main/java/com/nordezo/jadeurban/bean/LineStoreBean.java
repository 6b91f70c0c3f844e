/*
 * Store record with an id, a name and an address, all strings.
 */
package com.nordezo.jadeurban.bean;

public class LineStoreBean {
    public String storeId;
    public String storeName;
    public String storeAddress;
}
