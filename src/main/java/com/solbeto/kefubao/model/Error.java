/*
 * Plain holder for a failed request: an int errorCode plus the server's msg and code strings. Of
 * the three, only code can be read back.
 */
package com.solbeto.kefubao.model;

/**
 * 请求失败信息：HTTP状态码、服务器返回的 msg 和 code
 */
public class Error {
    private int errorCode;
    private String msg;
    private String code;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
