/*
 * Holds one order as ShopOrderAdapter lists it: each entry in goods becomes a child row, orderNo
 * and orderStatus feed the group row, and priceSum is the paid amount, kept as a string and shown
 * as text.
 */
package com.nordezo.jadeurban.order.bean;

import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

public class MyOrderBean {
    public String orderId;
    public String orderNo;
    public double totalMoney;// 交易金额
    public double supPrice;// 供应商价格
    public double supPostage;// 供应商邮费
    public int buyway;
    public String postage;// 邮费
    public int orderStatus;
    public String isSource;
    public String expressId;
    public String expressNo;// 物流单号
    public String expressName;// 物流名称
    public String payType;
    public String priceSum;//实付款金额


    public ArrayList<GoodsBean> goods;
}
