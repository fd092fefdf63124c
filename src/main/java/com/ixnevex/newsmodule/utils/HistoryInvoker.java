/*
 * Posts one browsing-history entry, with the user id, to the server's history endpoint through
 * BaseDataInvoker.request. The entry holds the page's title, logo, summary, url, type and source
 * ids. The outcome is mapped onto AddHistoryCallback: onSuccess only when the reply's state is
 * true, onError for a false state or a failed request.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.AddHistoryParamsData;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.xutils.http.HttpMethod;

/**
 * Writes the user's browsing history on the server.
 */
public class HistoryInvoker extends BaseDataInvoker {

    /** Whether the server took the entry. */
    public interface AddHistoryCallback {
        void onSuccess();

        void onError();
    }

    public void addHistory(String userId, AddHistoryParamsData data, final AddHistoryCallback callback) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/history/add");
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("title", data.title);
        params.addBodyParameter("logo", data.logo);
        params.addBodyParameter("summary", data.summary);
        params.addBodyParameter("url", data.url);
        params.addBodyParameter("type", data.type);
        params.addBodyParameter("source", "" + data.source);
        params.addBodyParameter("source_id", "" + data.source_id);
        // The callback is this method's own argument rather than one held by the invoker, so each
        // call reports to the caller that made it.
        request(HttpMethod.POST, params, new BaseMessageReciver(), new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver reply) {
                if (reply.state) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }

            @Override
            public void fault(Object reason) {
                callback.onError();
            }
        });
    }
}
