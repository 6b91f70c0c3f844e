package com.nordezo.jadeurban.market.bean;

import java.io.Serializable;

/**
 * Plain serializable holder for one advertisement; every field is a String.
 */
public  class AdsData implements Serializable {
	public String adId;//广告id
	public String adURLId;//广告关联id
	public String adURL;//URL地址
	public String adName;//广告名称
	public String adFile;//广告文件
	public String wapUrl;//广告链接地址
}
