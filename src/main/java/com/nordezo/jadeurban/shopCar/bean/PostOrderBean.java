/*
 * Order data for checkout: the same cart totals and per-shop goods lists as ShopCartBean, plus
 * lists of buying ways and payments.
 */
package com.nordezo.jadeurban.shopCar.bean;

import com.nordezo.jadeurban.bean.PaymentBean;

import java.util.ArrayList;

public class PostOrderBean {
	/** 购物车总价*/
	public double priceSum;
	/** 商品的总数*/
	public int goodsSum;
	/** 到店务买的商品总数*/
	public int offlineSum;
	/** 到店务买的商品总价格*/
	public double shopPriceSum;
	public ArrayList<ShopCartListBean> shop;
	public ArrayList<BuyWayBean> buyway;
	public ArrayList<PaymentBean> payments;
	public int postageSum;
}
