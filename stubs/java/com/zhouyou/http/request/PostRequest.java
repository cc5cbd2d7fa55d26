// Stand-in for RxEasyHttp's PostRequest: an HTTP POST request, built by EasyHttp.post(url).
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
