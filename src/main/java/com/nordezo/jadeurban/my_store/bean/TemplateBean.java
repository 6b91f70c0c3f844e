/*
 * Public-field holder for one shop decoration template.
 */
package com.nordezo.jadeurban.my_store.bean;

/**
 * 店铺装修模板
 */
public class TemplateBean {
	public int templateId;
	public String template;
	public int  templateIcon;
}
