/*
 * Plain data holder for one purchase option; buyConfig holds postage and supply price as doubles.
 */
package com.nordezo.jadeurban.shopCar.bean;

/**
 * 购买方式：id 2 到线下门店取货，id 3 另加供货价和运费(buyConfig)
 */
public class BuyWayBean {
    public int id;
    public String buyName;
    public BuyConfig buyConfig;

    public static class BuyConfig {
        public double postage;
        public double supPrice;
    }
}
