/*
 * Returns an empty string for any code; errMsg is not read.
 */
package com.solbeto.kefubao.utils;

/**
 * Http状态码转换工具
 */
public class HttpCodeUtil {

    public static String get(int code, String errMsg) {
        String msg = "";
        switch (code) {
            default:
                break;
        }
        return msg;
    }

}
