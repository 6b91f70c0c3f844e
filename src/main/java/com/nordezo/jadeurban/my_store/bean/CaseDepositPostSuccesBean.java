/*
 * Plain holder for one successful deposit payment record; every field is public and set directly.
 */
package com.nordezo.jadeurban.my_store.bean;

public class CaseDepositPostSuccesBean {
	public String orderSN;
	public String time;
	public String priceSum;
	
	public String depositId;
	public int payType;//支付方式
	
	public int type;//申请押金时的支付方式
	public String userId;
}
