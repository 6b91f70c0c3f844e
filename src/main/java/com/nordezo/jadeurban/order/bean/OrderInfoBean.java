/*
 * Holds the detail of a single order: the store and shop it belongs to, its goods, the buyer's
 * name, phone and address, money and postage, express data and status.
 */
package com.nordezo.jadeurban.order.bean;

import com.nordezo.jadeurban.bean.LineStoreBean;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

public class OrderInfoBean {
    public LineStoreBean linestore;
    public ArrayList<GoodsBean> goods;

    public String orderId;
    public String orderNo;
    public int isSource;
    public String createTime;
    public String userName;
    public String userPhone;
    public String userAddress;
    /**
     * priceSum is a double here while totalMoney, supPrice, supPostage and postage are strings,
     * the reverse of MyOrderBean, where totalMoney and the supplier values are doubles and
     * priceSum is a string.
     */
    public double priceSum;
    public String postage; // 邮费
    public String supPrice;// 供应商价格
    public String supPostage;// 供应商邮费
    public String storeId;
    public String shopId;
    public String expressNo;
    public String expressId;
    public String expressName;

    public ShopData shopInfo;
    public String totalMoney;//交易金额

    public int orderStatus;
    /**
     * payType and buyway are numeric codes, each paired with its own name string field.
     */
    public int payType;
    public String payTypeName;
    public int buyway;
    public String buywayName;


}
