/*
 * Sends HTTP POST, PUT and GET requests asynchronously with OkHttp and hands each response to the
 * caller's Callback. Each request method builds its own OkHttpClient, so no client, connection
 * pool or cookies are shared between calls. PUT and GET attach the same four caller-supplied
 * headers: SessionId, Nonce, Timestamp and Signature. GET builds its URL from a fixed scheme, host
 * and port plus a path segment and three query parameters. POST and PUT then log the request line
 * and the body text.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.util.Log;

import com.solbeto.kefubao.BaseApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class OkhttpHelper {
    /**
     * Set on the first getInstance call and never reset; the constructor ignores its context, so
     * the instance holds no state of its own.
     */
    private static OkhttpHelper Instance = null;

    public OkhttpHelper(Context context) {
    }
    /**
     * Creates the instance with the application object from BaseApplication on first use and
     * returns that same object on later calls; every call writes a log line.
     */
    public static OkhttpHelper getInstance() {
        LogUtil.i("========================= 网络请求");
        if (Instance == null) {
            Instance = new OkhttpHelper(BaseApplication.getInstance());
        }
        return Instance;
    }

    /**
     * The call returns as soon as the request is queued, and OkHttp runs the callback on one of
     * its own background threads, not the UI thread.
     */
    public static void okhttpPost(String URL, RequestBody body, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        // The rebuilt request shares the same body object, which is written into an in-memory
        // Buffer so it can be logged as UTF-8 text. An IOException here is only printed, because
        // the request has already been queued.
        Request copy = request.newBuilder().build();
        Buffer b1 = new Buffer();
        try {
            copy.body().writeTo(b1);
            Log.i("TAG", "body===");
            Log.i("TAG", "body====" + request.toString() + b1.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Behaves like okhttpPost, but uses PUT and adds the four headers in the order shown; the body
     * is logged the same way after queueing.
     */
    public static void okhttpPut(String URL, RequestBody body, String TimeStamp, String Signatrue, String Nonce, String SessionId, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(URL)
                .put(body)
                .addHeader("SessionId", SessionId)
                .addHeader("Nonce", Nonce)
                .addHeader("Timestamp", TimeStamp)
                .addHeader("Signature", Signatrue)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);

        Request copy = request.newBuilder().build();
        Buffer b1 = new Buffer();
        try {
            copy.body().writeTo(b1);
            Log.i("TAG", "body===");
            Log.i("TAG", "body====" + request.toString() + b1.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is assembled rather than passed in. For example, pathsegment "items", owner_id "a",
     * collection "b" and update_at 5 give /items?owner_id=a&collection=b&update_at=5 on the fixed
     * host. addPathSegment percent-encodes a '/' inside the segment, so the segment stays a single
     * path level.
     */
    public static void okhttpGet(String owner_id, String collection, int update_at, String TimeStamp, String Signatrue, String Nonce, String SessionId, String pathsegment, Callback callback) {
        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host("203.0.113.10")
                .port(19530)
                .addPathSegment(pathsegment)
                .addQueryParameter("owner_id", owner_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("update_at", String.valueOf(update_at))
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("SessionId", SessionId)
                .addHeader("Nonce", Nonce)
                .addHeader("Timestamp", TimeStamp)
                .addHeader("Signature", Signatrue)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        Request copy = request.newBuilder().build();
        Buffer b1 = new Buffer();
        // A GET has no body, so only the marker line is logged.
        Log.i("TAG", "body===");
    }


}
