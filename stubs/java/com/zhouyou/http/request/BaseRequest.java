// Stand-in for RxEasyHttp's BaseRequest: url and headers of a request, sent with OkHttp by
// execute(); the reply body is handed to the callback as text on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Sets a header; a later value for the same name replaces the earlier one, a null value sends none. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
        return (R) this;
    }

    protected abstract String method();

    /** Body sent with the request; null for none. */
    protected abstract RequestBody body();

    /** Sends the request; replies with a 2xx status go to onSuccess as the raw body text. */
    public void execute(final SimpleCallBack<String> callBack) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).method(method(), body());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliverError(callBack, new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR, e));
            return;
        }
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                deliverError(callBack, new ApiException(message, ApiException.NETWORK_ERROR, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    } else {
                        deliverError(callBack, new ApiException("HTTP " + response.code() + " " + response.message(),
                                response.code(), null));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final SimpleCallBack<String> callBack, final ApiException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}
