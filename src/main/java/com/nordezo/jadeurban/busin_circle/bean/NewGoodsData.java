/*
 * Groups new goods under one time value, each entry holding ids, name, market and shop prices,
 * status flags, size, weight and thumbnail as plain public fields.
 */
package com.nordezo.jadeurban.busin_circle.bean;

import java.util.ArrayList;

/**
 * 新商品列表
 */
public class NewGoodsData {

	public String time;

	public ArrayList<NewGoodsBean> data;

	public static class NewGoodsBean {
		public String goodsId;
		public String goodsName;
		public double marketPrice;
		public double shopPrice;
		public String time;
		public String goodsStatus;
		public String isSource;
		public String goodsSize;
		public String goodsWeight;
		public String goodsThumbs;
	}


}
