/*
 * Fetches the second-level navigation entries for a catalog id and type through the ZiMeiTi API.
 * The reply is parsed into a NavigateBean by the fastjson transform, then passed through the
 * shared scheduler transform. The outcome goes to SecondNavCallback: onSuccess gets the parsed
 * bean as it is, even with an empty data list, and any error in the chain calls onError.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import android.util.Log;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApiInvoker extends BaseDataInvoker {
    /**
     * Only the latest subscription is held. A second call disposes the first one before replacing
     * it.
     */
    Disposable disposable;

    /**
     * The callback is package-private and used by CebianFragment. Deciding what an empty data list
     * means is left to the caller.
     */
    interface SecondNavCallback {
        void onError();
        void onSuccess(NavigateBean bean);
    }

    public void getSecondNav(String catid,int type, final SecondNavCallback callBack) {
        Observable<NavigateBean> observable = DataInvokeUtil.getZiMeiTiApi().getSecondNav(catid,type).
                compose(TransUtils.<NavigateBean>fastJSonTransform(NavigateBean.class)).
                compose(RxUtils.<NavigateBean>schedulersTransformer());
        // Network and parsing failures both end here. When the callback is null, both outcomes are
        // ignored silently.
        Consumer errorCallback=new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callBack!=null){
                    callBack.onError();
                }
            }
        };
        if(observable!=null) {
            Log.e("data", observable.toString());
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = observable.subscribe(new Consumer<NavigateBean>() {
                @Override
                public void accept(NavigateBean data) {
                    Log.w("APPTAG", "" + data);
                    if(callBack!=null){
                        callBack.onSuccess(data);
                    }
                }
            }, errorCallback);
        }
    }

    /** The request still under way is disposed, so its callback never fires. */
    @Override
    public void destory() {
        // The base class is torn down first, and then the pending subscription is disposed.
        super.destory();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
