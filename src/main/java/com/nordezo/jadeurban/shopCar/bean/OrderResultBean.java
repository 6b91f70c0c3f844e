/*
 * Result fields returned after placing an order: orderNo, priceSum and orderSN, all strings.
 */
package com.nordezo.jadeurban.shopCar.bean;

public class OrderResultBean {
	public String orderNo;
	public String priceSum;
	public String orderSN;
}
