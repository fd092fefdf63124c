package com.ixnevex.reslib.util;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import io.reactivex.Observable;

/**
 * The app's requests that answer as an Observable of the reply's JSON (DataInvokeUtil.getZiMeiTiApi());
 * each request runs when subscribed, on the subscriber's thread.
 */
public class ZiMeiTiApi {

    /** A page (from 1) of the user's red envelopes of that status. */
    public Observable<JSONObject> redPacketList(String userid, int status, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/redpacket/list");
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("status", String.valueOf(status));
        // Pages count from 1. For example, page 2 with perPage 20 asks for items 21 to 40.
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        return get(params);
    }

    /** A page (from 1) of the user's withdrawal records. */
    public Observable<JSONObject> withdrawList(String userid, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/withdraw/list");
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        return get(params);
    }

    /** The second nav of a catalog: its sub-catalogs ({state, data:[...]}). */
    public Observable<JSONObject> getSecondNav(String catid, int type) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/cebian/second_nav");
        params.addQueryStringParameter("catid", catid);
        params.addQueryStringParameter("type", String.valueOf(type));
        return get(params);
    }

    private static Observable<JSONObject> get(final RequestParams params) {
        // fromCallable defers the request until subscription and runs it again for each
        // subscriber. Without subscribeOn it blocks the subscriber's thread.
        return Observable.fromCallable(() -> {
            try {
                // A reply that is not a JSON object throws JSONException, which reaches the
                // subscriber's onError.
                return new JSONObject(x.http().requestSync(HttpMethod.GET, params, String.class));
            } catch (Exception e) {
                // Exceptions pass through unchanged. Other Throwables are wrapped, because a
                // Callable may only throw Exception.
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
        });
    }
}
