/*
 * Generic response wrapper with a status code, an info text and a list payload.
 */
package com.nordezo.jadeurban.bean;

import java.util.ArrayList;

public class LYArrResultBean<T> {
    public int code;
    public String info;
    public ArrayList<T> data;
}
