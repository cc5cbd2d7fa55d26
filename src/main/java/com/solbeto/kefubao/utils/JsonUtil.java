/*
 * Wraps fastjson parsing into a typed result and converts org.json arrays to strings.
 */
package com.solbeto.kefubao.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;

public class JsonUtil {
    /**
     * 转对象
     * @param jsonStr
     * @return
     */
    public static <T> T getBean(String jsonStr, Class<?> pojoCalss) {
        Object pojo;
        // On any parse exception it prints the stack trace and returns null. The cast to T is
        // unchecked, so a mismatched T only fails at the caller.
        try {
            pojo = JSON.parseObject(jsonStr, pojoCalss);
            return (T) pojo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String  toJSONString(JSONArray array){
        return array.toString();
    }
}
