// Stand-in for OkGo's HttpParams: the query parameters of a request, by name, in the order they were put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    /**
     * One value per name here, where OkGo keeps a list of values per name.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
