/*
 * Collects request parameters in insertion order. Putting a key again replaces its value but keeps
 * its original position. toJson renders the whole map as one JSON object through fastjson.
 */
package com.solbeto.kefubao.utils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：GET 时作为查询参数，POST/PUT 时转成JSON请求体
 */
public class RequestParams {
    public Map<String, Object> urlParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        urlParams.put(key, value);
    }

    public String toJson() {
        return JSON.toJSONString(urlParams);
    }
}
