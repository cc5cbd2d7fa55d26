// Stand-in for OkGo's GetRequest: an HTTP GET request, built by OkGo.get(url).
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
