/*
 * Logs, for each call through the OkHttp chain, the method, URL, status code and response body
 * under the tag TAG. The response is returned unchanged.
 */
package com.solbeto.kefubao.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 记录每个请求的地址与服务器返回的内容
 */
public class BodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // peekBody copies at most 1024*1024 bytes without consuming the real body, so the caller
        // can still read it. A longer body appears cut off in the log.
        ResponseBody body = response.peekBody(1024 * 1024);
        Log.i("TAG", request.method() + " " + request.url() + " -> " + response.code() + " " + body.string());
        return response;
    }
}
