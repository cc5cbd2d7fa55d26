// Stand-in for OkGo's Request: method, url, headers and query parameters of a request, sent with
// OkHttp by execute(); the callback converts the reply and gets the outcome on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request<T, R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        headers.headersMap.putAll(httpHeaders.headersMap);
        return (R) this;
    }

    /** Sets a query parameter; a later value for the same name replaces the earlier one, whatever isReplace says. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.urlParamsMap.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public HttpParams getParams() {
        return params;
    }

    /** Body sent with the request; none by default. */
    protected RequestBody body() {
        return null;
    }

    /**
     * Unlike OkGo, which also calls the callback's onStart before sending and onFinish after
     * onSuccess or onError, this stub calls only onSuccess or onError.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(urlBuilder.build())
                    .method(method, body());
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(callback, new Response<T>(null, -1, e), false);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, -1, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    T body = callback.convertResponse(response);
                    if (response.isSuccessful()) {
                        deliver(callback, new Response<>(body, response.code(), null), true);
                    } else {
                        IOException error = new IOException("HTTP " + response.code() + " " + response.message());
                        deliver(callback, new Response<>(body, response.code(), error), false);
                    }
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, response.code(), t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
