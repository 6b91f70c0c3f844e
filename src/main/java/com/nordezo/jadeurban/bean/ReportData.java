/*
 * Serializable goods record with prices as double, stock and status as int, and share URL, size,
 * weight and resale fields.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class ReportData implements Serializable {
    public String goodsId;
    public String goodsName;
    public String goodsThumbs;
    public double shopPrice;
    public double marketPrice;
    public int goodsStock;//库存
    public int goodsStatus;
    public  String wapUrl;//商品H5分享url
    public  String goodsSize;//商品尺寸
    public  String goodsWeight;//商品重量
    public  String isSale;//商品是否为转售
    public  int isSelling;//商品转售是否在售币
}
