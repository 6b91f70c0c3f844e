/*
 * Base for request callbacks. It captures its type argument T at construction, so
 * OkHttpClientManager knows whether to deliver raw text or a Gson-parsed object.
 */
package com.nordezo.jadeurban.okhttp.utils.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，在主线程调用。T 为 String 时得到原始内容，否则把内容解析为 T。
 */
public abstract class ResultCallback<T> {

    /** T，取自子类的泛型父类 */
    public final Type mType;

    public ResultCallback() {
        // Reads the type argument of the direct superclass only. new ResultCallback<GoodsBean>(){}
        // gives GoodsBean, while a raw or non-generic direct superclass falls back to String.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(String result, Exception e);

    public abstract void onResponse(T response);
}
