/*
 * Generic response wrapper with a status code, an info text and a single data payload of type T.
 */
package com.nordezo.jadeurban.bean;

public class YzmBean<T> {
    public int code;
    public String info;
    public T data;
}
