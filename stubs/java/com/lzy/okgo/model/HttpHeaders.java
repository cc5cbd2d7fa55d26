// Stand-in for OkGo's HttpHeaders: request headers by name, in the order they were put.
package com.lzy.okgo.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A later value for the same name replaces the earlier one; a null value removes it. */
    public void put(String key, String value) {
        if (value == null) {
            headersMap.remove(key);
        } else {
            headersMap.put(key, value);
        }
    }

    public String toJSONString() {
        return new JSONObject(headersMap).toString();
    }
}
