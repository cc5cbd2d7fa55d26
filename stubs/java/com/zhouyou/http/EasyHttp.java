// Stand-in for RxEasyHttp's EasyHttp: the entry point that starts GET/POST/PUT/DELETE requests
// and holds the shared OkHttp client they are sent with.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EasyHttp() {
    }

    /** Called once from the Application; the client needs no setting up. */
    public static void init(Application app) {
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }
}
