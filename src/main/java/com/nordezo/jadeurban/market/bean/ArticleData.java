/*
 * Serializable holder for one article: id, title, content and creation time, all kept as strings.
 */
package com.nordezo.jadeurban.market.bean;

import java.io.Serializable;

public   class ArticleData implements Serializable {
	public  String articleId;//文章id
	/**
	 * 文章名称
	 */
	public  String articleTitle;
	/**
	 * 文章内容
	 */
	public  String articleContent;
	public String createTime;
}
