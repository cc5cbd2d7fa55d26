// Stand-in for OkGo's PostRequest: an HTTP POST request, built by OkGo.post(url).
package com.lzy.okgo.request;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
