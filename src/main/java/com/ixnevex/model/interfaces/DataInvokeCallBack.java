package com.ixnevex.model.interfaces;

/**
 * The answer of an invoker's request: the parsed reply, or the reason it failed. Invokers whose
 * answers are told by kind (EventDateType) hand them to handleCallBack instead.
 */
public interface DataInvokeCallBack<T> {

    /** The kinds of answer handed to handleCallBack. */
    enum EventDateType {
        SUCCESS_PROGRAM_LIST, FAIL_PROGRAM_LIST
    }

    void success(T data);

    void fault(Object reason);

    /**
     * Empty by default, so callbacks that only need success and fault need not implement it.
     */
    default void handleCallBack(EventDateType type, Object data) {
    }
}
