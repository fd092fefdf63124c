// Stand-in for Tencent IM: the answer of a request, a value or an error code with its text.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
