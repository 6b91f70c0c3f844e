package com.nordezo.jadeurban.setting.bean;

/**
 * 系统消息
 */
public class SysMsgBean {

    public String id;
    public String userId;//用户ID
    public String createTime;//建立时间
    public String type;//类型
    public String isRead;//是否阅读，"0" 为未读
    public String msg;//消息内容
}
