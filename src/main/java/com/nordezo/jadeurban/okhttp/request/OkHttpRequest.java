/*
 * Fluent builder that collects a URL, optional string parameters and optional file parts. It turns
 * them into a GET, a form-encoded POST or a multipart POST and hands the request to the shared
 * OkHttpClientManager, which delivers the result to the callback. Each setter returns the builder
 * so calls can chain. One of get, post or upload must come last, after url has been set, because
 * each of them builds and sends the request at once.
 */
package com.nordezo.jadeurban.okhttp.request;

import android.util.Pair;

import com.nordezo.jadeurban.okhttp.utils.OkHttpClientManager;
import com.nordezo.jadeurban.okhttp.utils.callback.ResultCallback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

/**
 * 构造 GET、表单 POST 和文件上传请求
 */
public class OkHttpRequest {

    public static class Builder {
        private String url;
        private Map<String, String> params;
        /**
         * In each pair, first is the form field name and second is the file whose bytes are sent.
         */
        private Pair<String, File>[] files;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder files(Pair<String, File>... files) {
            this.files = files;
            return this;
        }

        public void get(ResultCallback callback) {
            // params and files are ignored here, so any query must already be part of url.
            execute(new Request.Builder().url(url).get(), callback);
        }

        /** 表单提交 */
        public void post(ResultCallback callback) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            // With null params the form body is empty, and an empty POST is still sent.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            execute(new Request.Builder().url(url).post(form.build()), callback);
        }

        /** multipart 上传：参数和文件 */
        public void upload(ResultCallback callback) {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            if (files != null) {
                for (Pair<String, File> file : files) {
                    // The content type is guessed from the file extension, so "photo.png" gives
                    // image/png. An extension the platform does not know gives null, and the part
                    // is then sent as application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.second.getName());
                    // The part's filename is the file's own name, not the field name in first.
                    multipart.addFormDataPart(file.first, file.second.getName(), RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), file.second));
                }
            }
            execute(new Request.Builder().url(url).post(multipart.build()), callback);
        }

        private void execute(Request.Builder builder, ResultCallback callback) {
            // The request is built only at this point, so a later change to this builder does not
            // affect a call already sent.
            OkHttpClientManager.getInstance().execute(builder.build(), callback);
        }
    }
}
