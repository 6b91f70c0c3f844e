/*
 * Whole-cart totals for price, goods count and postage, with one ShopCartListBean per shop.
 */
package com.nordezo.jadeurban.shopCar.bean;

import java.util.ArrayList;

public class ShopCartBean {
	public double priceSum;
	public int goodsSum;
	public int offlineSum;
	public double shopPriceSum;
	public ArrayList<ShopCartListBean> shop;
	public int postageSum;
}
