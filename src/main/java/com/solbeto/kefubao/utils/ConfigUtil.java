/*
 * One public mutable static field holding the WeChat app id.
 */
package com.solbeto.kefubao.utils;

public class ConfigUtil {
    public static String weChatAppId = "";
}
