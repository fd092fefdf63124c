package com.ixnevex.assembly.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Orders request parameters by key and joins them as "k1=v1&k2=v2", the text a request sign is
 * made from.
 */
public class StringSort {

    public static Map<String, String> sortMap(Map<String, String> map) {
        return new TreeMap<>(map);
    }

    public static String getMapSortKeyValue(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
