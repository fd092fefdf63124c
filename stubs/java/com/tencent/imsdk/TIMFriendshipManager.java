// Stand-in for Tencent IM: users' profiles, asked of the app's server (/api/chat/profiles) instead of Tencent's.
package com.tencent.imsdk;

import android.text.TextUtils;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {

    /**
     * Every failure here, a server refusal or a network error, reports this one code; Tencent IM
     * reports a code per cause.
     */
    private static final int ERR_REQUEST = 6012;
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The profiles of the known identifiers among users (always asked anew, whatever forceUpdate). */
    public void getUsersProfile(List<String> users, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<String> ids = new ArrayList<>();
        for (String user : users) {
            if (!TextUtils.isEmpty(user)) {
                ids.add(user);
            }
        }
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/chat/profiles");
        params.addQueryStringParameter("ids", TextUtils.join(",", ids));
        DataInvokeUtil.request(HttpMethod.GET, params, new BaseMessageReciver(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                if (!result.state) {
                    callBack.onError(ERR_REQUEST, result.message);
                    return;
                }
                List<TIMUserProfile> profiles = new ArrayList<>();
                JSONArray meta = result.orginData.optJSONObject("data").optJSONArray("meta");
                for (int i = 0; i < meta.length(); i++) {
                    JSONObject profile = meta.optJSONObject(i);
                    profiles.add(new TIMUserProfile(profile.optString("identifier"), profile.optString("nickName")));
                }
                callBack.onSuccess(profiles);
            }

            @Override
            public void Failure(Object reason) {
                callBack.onError(ERR_REQUEST, String.valueOf(reason));
            }

            @Override
            public void otherData(String result) {
                callBack.onError(ERR_REQUEST, result);
            }
        });
    }
}
