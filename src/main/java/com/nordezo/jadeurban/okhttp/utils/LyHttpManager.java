/*
 * Wraps OkHttpRequest.Builder so callers can issue GET, form POST and multipart upload requests
 * that report to a ResultCallback. Each method builds a new request and starts it at once, and no
 * state is kept between calls. Only the form POST logs its parameters and URL first, through the
 * app logger, and it masks the value under the "token" key.
 */
package com.nordezo.jadeurban.okhttp.utils;

import android.util.Pair;

import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.request.OkHttpRequest;
import com.nordezo.jadeurban.okhttp.utils.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class LyHttpManager {

    public void startQueue(String urlPath, ResultCallback callback){
        new OkHttpRequest.Builder().url(urlPath).get(callback);
    }

    public <T> void startPostQueue(Map<String ,String> map , String urlPath,ResultCallback callback){
        // This loop only logs the parameters; a null map throws here before any request is built.
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> item = it.next();
            // the login token is not written to the log
            MyApp.getLyLog().i(item.getKey() + " ---> " + ("token".equals(item.getKey()) ? "***" : item.getValue()));
        }
        MyApp.getLyLog().i("url ---> " + urlPath);
        new OkHttpRequest.Builder().url(urlPath).params(map).post(callback);
    }

    public <T> void startPostFileQueue(String urlPath, Map<String, String> params, ResultCallback callback,Pair<String, File>... files){
        new OkHttpRequest.Builder().url(urlPath).params(params).files(files).upload(callback);
    }
    /**
     * Same upload as the overload above, but with no form parameters.
     */
    public <T> void startPostFileQueue(String urlPath, ResultCallback callback,Pair<String, File>... files){
        new OkHttpRequest.Builder().url(urlPath).files(files).upload(callback);
    }




    /**
     * Forwards onBefore and onAfter unchanged to ResultCallback. Subclasses, such as the one in
     * OrderAty, supply onError and onResponse.
     */
    public static abstract class MyResultCallback<T> extends ResultCallback<T> {

         public MyResultCallback() {
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }
    }
}
