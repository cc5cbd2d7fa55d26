// Stand-in for RxEasyHttp's GetRequest: an HTTP GET request, built by EasyHttp.get(url).
package com.zhouyou.http.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
