package com.ixnevex.model.interfaces;

/**
 * The answer of an invoker's request: the parsed reply, or the reason it failed.
 */
public interface DataInvokeCallBack<T> {

    void success(T data);

    void fault(Object reason);
}
