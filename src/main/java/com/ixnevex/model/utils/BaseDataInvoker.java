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

    protected DataInvokeCallBack callBack;

    public BaseDataInvoker() {
    }

    public BaseDataInvoker(DataInvokeCallBack callBack) {
        this.callBack = callBack;
    }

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
}
