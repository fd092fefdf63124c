package com.ixnevex.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableTransformer;

/**
 * Rx transformers for replies.
 */
public class TransUtils {

    /** Reads each reply (a JSON object or its text) into a T with fastjson. */
    public static <T> ObservableTransformer<Object, T> fastJSonTransform(final Class<T> type) {
        // Each reply goes through String.valueOf, so a JSON object must print as JSON text.
        return upstream -> upstream.map(reply -> JSON.parseObject(String.valueOf(reply), type));
    }
}
