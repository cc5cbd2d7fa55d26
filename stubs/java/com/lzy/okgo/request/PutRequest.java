// Stand-in for OkGo's PutRequest: an HTTP PUT request, built by OkGo.put(url).
package com.lzy.okgo.request;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
