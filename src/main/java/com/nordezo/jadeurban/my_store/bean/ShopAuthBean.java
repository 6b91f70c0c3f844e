/*
 * Public-field holder for shop certification data, with company fields first and
 * personal-application fields after.
 */
package com.nordezo.jadeurban.my_store.bean;

public class ShopAuthBean {
	//企业
	public String id;
	public String company;
	public String province;
	public String city;
	public String district;
	public String address;
	public String fullName;
	public String phone;
	/**
	 * Holds several card image strings, while companyImg holds only one.
	 */
	public String[] cardImg;
	public String companyImg;
	public String companyNum;
	public String remark;
	
	//个人
	public String userCardImg;
	public String companyAddress;
	public String shopType;
	public String shopId;
	public String cardNum;
	
	public String areaId1;
	public String areaId2;
	public String areaId3;
}
