package com.nordezo.jadeurban.bean;

/**
 * Response whose data is a plain int, not an object.
 */
public class PostTageBean {

    /**
     * code : 1
     * info : 成功
     * data : 4
     */

    public int code;
    public String info;
    public int data;

}
