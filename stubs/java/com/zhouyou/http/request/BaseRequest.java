// Stand-in for RxEasyHttp's BaseRequest: method, url and headers of a request, sent with OkHttp by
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

    protected final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String method, String url) {
        this.method = method;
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

    /** Body sent with the request; none by default. */
    protected RequestBody body() {
        return null;
    }

    /** Sends the request; replies with a 2xx status go to onSuccess as the raw body text. */
    public void execute(final SimpleCallBack<String> callBack) {
        // Returns nothing here; RxEasyHttp's execute returns a Disposable that cancels the call.
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).method(method, body());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliverError(callBack, e);
            return;
        }
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    } else {
                        deliverError(callBack, new IOException("HTTP " + response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    deliverError(callBack, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final SimpleCallBack<String> callBack, Exception cause) {
        String message = cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName();
        final ApiException e = new ApiException(message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}
