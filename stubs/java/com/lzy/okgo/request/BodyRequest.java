// Stand-in for OkGo's BodyRequest: a request that carries a JSON body set by upJson (an empty
// body when none is set).
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    protected BodyRequest(String method, String url) {
        super(method, url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected RequestBody body() {
        // With no JSON, OkGo sends the params as a form body; this stub sends an empty body and
        // puts the params in the query.
        return json == null ? RequestBody.create(null, new byte[0]) : RequestBody.create(JSON, json);
    }
}
