package com.ixnevex.model.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Base of the invokers: sends a request through DataInvokeUtil and hands the filled parser to
 * the invoker's callback (success), or the reason it failed (fault).
 */
public class BaseDataInvoker {

    /**
     * This is a raw type, since load hands it any parser's result; hence the unchecked warning.
     */
    protected DataInvokeCallBack callBack;
    protected boolean destroyed;

    public BaseDataInvoker() {
    }

    public BaseDataInvoker(DataInvokeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Passes each outcome straight on with no destroyed check. A reply that is not the expected
     * data (otherData) reaches fault as its raw text.
     */
    protected <T extends IJsonParsable> void request(HttpMethod method, RequestParams params, T parser,
                                                     final DataInvokeCallBack<T> callBack) {
        DataInvokeUtil.request(method, params, parser, new LoadNetworkBack<T>() {
            @Override
            public void Suceess(T result) {
                callBack.success(result);
            }

            @Override
            public void Failure(Object reason) {
                callBack.fault(reason);
            }

            @Override
            public void otherData(String result) {
                callBack.fault(result);
            }
        });
    }

    /** A request whose reply goes to the invoker's callback, unless the invoker was destroyed. */
    @SuppressWarnings("unchecked")
    protected <T extends IJsonParsable> void load(HttpMethod method, RequestParams params, T parser) {
        request(method, params, parser, new DataInvokeCallBack<T>() {
            @Override
            public void success(T data) {
                // The check runs when the answer arrives, not when the request is sent, so a
                // request under way when destory runs is dropped.
                if (!destroyed) {
                    callBack.success(data);
                }
            }

            @Override
            public void fault(Object reason) {
                if (!destroyed) {
                    callBack.fault(reason);
                }
            }
        });
    }

    /** Drops the answers of the requests still under way; called when the screen goes away. */
    public void destory() {
        // Requests are not cancelled; they still complete and their answers are ignored.
        destroyed = true;
    }
}
