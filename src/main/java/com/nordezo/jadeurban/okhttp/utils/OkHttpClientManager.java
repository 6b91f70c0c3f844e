/*
 * Lazily creates and holds one OkHttpClient, a main-looper Handler and a Gson. execute and
 * downloadAsyn call onBefore on the caller's thread and enqueue the call. On OkHttp's worker
 * thread they then either parse the body or write a file. Results and caught failures are posted
 * to the main looper, where onResponse or onError runs, followed by onAfter. An interceptor passes
 * each request's URL through shopUrl before it is sent, so request builders never deal with the
 * override.
 */
package com.nordezo.jadeurban.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nordezo.jadeurban.okhttp.utils.callback.ResultCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 唯一的 OkHttpClient：异步请求，结果交给主线程。
 * 设置了系统属性 shop.server（如 http://127.0.0.1:8080）时，每个请求的协议、主机和端口都改为它，路径和参数不变。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // Runs for every call made through this client, including downloads.
        mOkHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(shopUrl(request.urlString())).build());
            }
        });
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /** url，设置了 shop.server 时协议、主机和端口换成它的 */
    public static String shopUrl(String url) {
        String server = System.getProperty("shop.server");
        // The pattern matches the scheme, "://" and everything up to the first following slash.
        // Only that prefix is swapped; path and query are kept verbatim. A URL without a scheme
        // does not match and is returned unchanged, as is any URL when shop.server is unset or
        // empty.
        return server == null || server.length() == 0 ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * 发出请求：内容按 callback 的类型交给 onResponse，失败（含 4xx/5xx 和无法解析的内容）交给 onError
     */
    public void execute(final Request request, final ResultCallback callback) {
        // Runs synchronously on the calling thread, before the call is enqueued.
        callback.onBefore(request);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // No HTTP response was received, so onError gets the request URL in place of a
                // body.
                sendFailResult(request.urlString(), e, callback);
            }

            @Override
            public void onResponse(Response response) {
                String body = null;
                try {
                    // The body is read before the status check. For a 4xx or 5xx reply, the catch
                    // below then hands the server's text to onError rather than the URL.
                    body = response.body().string();
                    checkStatus(response);
                    // A String T receives the raw body; any other T goes through Gson. A mismatch
                    // throws and is caught below. A body of the JSON literal null makes Gson
                    // return null, so onResponse gets null.
                    sendSuccessResult(callback.mType == String.class ? body : mGson.fromJson(body, callback.mType), callback);
                } catch (Exception e) {
                    // 已有内容时交给 onError（服务器的 code 和 info 可能在其中），否则给出请求地址
                    sendFailResult(body != null ? body : request.urlString(), e, callback);
                }
            }
        });
    }

    /**
     * 下载文件到 destDir，onResponse 得到文件的路径
     */
    public void downloadAsyn(final String url, final String destDir, final ResultCallback<String> callback) {
        final Request request = new Request.Builder().url(url).build();
        callback.onBefore(request);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailResult(request.urlString(), e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    checkStatus(response);
                    // The file name is the text after the last slash. For ".../img/a.png?v=2" it
                    // is "a.png?v=2", because any query string stays in the name.
                    File file = new File(destDir, url.substring(url.lastIndexOf("/") + 1));
                    // The parent is destDir, which is created if missing.
                    file.getParentFile().mkdirs();
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1 at end of stream.
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    is.close();
                    sendSuccessResult(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    sendFailResult(request.urlString(), e, callback);
                }
            }
        });
    }

    /**
     * isSuccessful means a 2xx code. Any other code closes the body and throws an IOException
     * whose message is, for example, "HTTP 404 <url>".
     */
    private void checkStatus(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + response.request().urlString());
        }
    }

    /**
     * Posting to the main-looper Handler runs onError and then onAfter on the UI thread, whichever
     * thread the failure occurred on.
     */
    private void sendFailResult(final String result, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Same path as sendFailResult, but onResponse runs before onAfter. object is passed through
     * unchecked, so it must already match the callback's T.
     */
    private void sendSuccessResult(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
