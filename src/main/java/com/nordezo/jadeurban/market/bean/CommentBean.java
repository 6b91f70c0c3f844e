/*
 * Serializable holder for one page of goods reviews: summary fields plus a list of CommentEntity
 * rows. Every number, including score, percent, count and page counts, is kept as a string.
 */
package com.nordezo.jadeurban.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {
	public String goodsId;
	public String score;
	public String percent;
	public String count;
	public String current;  //当前页
	public String sumpage;  //总页数
	public String num;
	public ArrayList<CommentEntity> comment;
	public static  class  CommentEntity{
		public String userName;
		public String goodsScore;
		public String content;
		public String createTime;
		public String userPhoto;
	}
	
}
