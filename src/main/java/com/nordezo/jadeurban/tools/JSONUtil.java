/*
 * Converts between Java objects and JSON text with Gson and org.json; arrays are split into
 * element strings and each is parsed on its own, and parse failures are logged and turned into
 * null rather than thrown.
 */
package com.nordezo.jadeurban.tools;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil{

	/**
	 * 转换对象为Json数据
	 * @param bean Object
	 * @return String
	 */
	public static String convertObjectToJSONData(Object bean){
		if(bean instanceof List) {
			return new Gson().toJson(bean);
		}else {
			return new Gson().toJson(bean);
		}
	}

	//转换JSON数据为对象
	public static Object convertSimpleJSONDataToObject(String jsonData , Class beanClass){

		JSONObject jo = null;
		try {
			jo = new JSONObject(jsonData);
		} catch (JSONException e) {
			// On malformed text jo stays null and is still passed on below.
			e.printStackTrace();
		}//解析字符串
		return MyJsonObject.toBean(jo, beanClass);
	}


	/**
	 * 将json报文转为单条record
	 *
	 * @param pData json字符串
	 * @param pClass 目标类型
	 * @return 解析结果，失败时为null
	 */
	public static <T> Object getObjectByJson(String pData, Class<T> pClass) {
		Object msg = new Object();
		try {
			Gson gson = new Gson();
			msg = gson.fromJson(pData, pClass);
		} catch (Exception e) {
			Log.d("", e.toString());
			// Callers get null on any Gson failure.
			msg = null;
		}
		return msg;
	}

	/**
	 * 将json array转为record列表
	 *
	 * @param pData json数组字符串
	 * @param pClass 元素类型
	 * @return ArrayList<E>，失败时为null
	 */
	public static <T, E> ArrayList<E> getListByJson(String pData, Class<T> pClass) {
		ArrayList<E> msg = new ArrayList<E>();
		try {
			JSONArray jsonarray = new JSONArray(pData);
			for (int i = 0; i < jsonarray.length(); i++) {
				// Each element comes back as text and is parsed again by Gson.
				String data = jsonarray.getString(i);
				// A bad element does not reach the catch here; it is added to the list as null.
				Object temp = JSONUtil.getObjectByJson(data, pClass);
				msg.add((E) temp);
			}
		} catch (Exception e) {
			Log.d("", e.toString());
			// Only an unreadable array discards the whole list.
			msg = null;
		}
		return msg;
	}

}
