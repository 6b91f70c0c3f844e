/*
 * Plain data holder for one offline store's id, name, phone and address.
 */
package com.nordezo.jadeurban.shopCar.bean;

public class LineStoreBean {
	public String storeId ;
	public String storeName;
	public String storeTel;
	public String storeAddress;
}
