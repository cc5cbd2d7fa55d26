// Stand-in for RxEasyHttp's PutRequest: an HTTP PUT request, built by EasyHttp.put(url).
package com.zhouyou.http.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
