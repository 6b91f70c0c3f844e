package com.nordezo.jadeurban.setting.bean;

/**
 * 查询帮助中心
 */
public class HelpBean {

    public String articleTitle;//文章标题
    public String articleImg;//文章图片
    public String time;
    public String url;
    public String articleId;//文章ID
    public String content;//内容
    public String createTime;//建立时间
    public String title;//标题
    }
