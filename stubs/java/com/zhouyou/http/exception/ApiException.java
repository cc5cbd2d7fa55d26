// Stand-in for RxEasyHttp's ApiException: the error handed to SimpleCallBack.onError; its message
// tells what went wrong (the HTTP status of a failed reply, or the network failure).
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
