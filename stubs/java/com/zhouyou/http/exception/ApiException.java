// Stand-in for RxEasyHttp's ApiException: the error handed to SimpleCallBack.onError, with a
// code (the HTTP status, or NETWORK_ERROR when no reply came) and a message.
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    /** Code used when the request failed before any HTTP reply arrived. */
    public static final int NETWORK_ERROR = -1;

    private final int code;

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
