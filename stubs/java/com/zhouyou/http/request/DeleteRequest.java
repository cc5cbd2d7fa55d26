// Stand-in for RxEasyHttp's DeleteRequest: an HTTP DELETE request, built by EasyHttp.delete(url).
package com.zhouyou.http.request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
