/*
 * One shop's group in the cart: its id, name, goods, total money and postage; isExpand starts
 * false.
 */
package com.nordezo.jadeurban.shopCar.bean;

import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

public class ShopCartListBean {
	public String shopId;
	public String shopName;
	public double totalMoney;
	public ArrayList<GoodsBean> goods;
	/** 是否点击展开 */
	public boolean isExpand = false;
	public String postage;
}
