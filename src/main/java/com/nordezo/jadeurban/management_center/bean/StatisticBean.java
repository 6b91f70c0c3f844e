/*
 * Holds one period's label, its count as text and its total amount as a double.
 */
package com.nordezo.jadeurban.management_center.bean;

public class StatisticBean {

    /**
     * time : 2015-07
     * count : 1
     * totalMoney : 3.3000000000000003
     */

    public String time;
    public String count;
    public double totalMoney;
}
