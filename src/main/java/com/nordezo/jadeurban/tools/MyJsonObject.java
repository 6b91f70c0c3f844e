/*
 * Turns a JSONObject into an object of the given class by handing its JSON text to Gson; null
 * input gives null.
 */
package com.nordezo.jadeurban.tools;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSONObject 转为 Java 对象
 */
public class MyJsonObject {

    public static Object toBean(JSONObject jsonObject, Class beanClass) {
        if (jsonObject == null) {
            return null;
        }
        return new Gson().fromJson(jsonObject.toString(), beanClass);
    }
}
