// Stand-in for RxEasyHttp's BaseBodyRequest: a request that carries a JSON body set by upJson
// (without one: an empty body, or none for DELETE).
package com.zhouyou.http.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    protected BaseBodyRequest(String method, String url) {
        super(method, url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected RequestBody body() {
        if (json == null) {
            return "DELETE".equals(method) ? null : RequestBody.create(null, new byte[0]);
        }
        return RequestBody.create(JSON, json);
    }
}
