/*
 * Parses the server's JSON envelope into an LYResultBean and keeps data as raw JSON text, to be
 * parsed into a type later.
 */
package com.nordezo.jadeurban.okhttp.utils;

import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.tools.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 JSON（getObjectByJson、getListByJson 见 JSONUtil）
 */
public class LYParasJson extends JSONUtil {

    /**
     * 取出 code、info，data 保留为 JSON 文本；解析失败时为 null
     */
    public static LYResultBean<String> getResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            LYResultBean<String> result = new LYResultBean<String>();
            // optInt and optString give 0 and "" when code or info is absent, instead of throwing.
            result.code = object.optInt("code");
            result.info = object.optString("info");
            // isNull is true for both a missing key and a JSON null. For {"data":[1]} data becomes
            // "[1]"; for {"data":"x"} it becomes x.
            result.data = object.isNull("data") ? null : object.get("data").toString();
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
