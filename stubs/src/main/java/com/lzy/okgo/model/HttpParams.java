// Stand-in for the OkGo HTTP client (com.lzy.okgo): a set of request parameters.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * This stub keeps one value per key, unlike the library's list per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }
}
