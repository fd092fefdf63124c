/*
 * Posts to the spider endpoints through BaseDataInvoker.request. spiderAuth sends the user's token
 * and id; when the reply succeeds for the user still signed in, it saves the returned
 * cmsAccessToken and spider_userid into the stored UserInfo before passing the reply on. attention
 * and unAttention post the cmsAccessToken and userId and hand the reply straight to the
 * constructor's callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
 * The author (spider) service: signing the user in to it (its token is kept with the user), and
 * following or unfollowing an author. Every reply goes to the invoker's callback.
 */
public class SpiderAttentionInvoker extends BaseDataInvoker {

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> callBack) {
        super(callBack);
    }

    /** Gets the user's cmsAccessToken and spider_userid and stores them with the signed-in user. */
    @SuppressWarnings("unchecked")
    public void spiderAuth(String token, String userid) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/spider/auth");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userid", userid);
        request(HttpMethod.POST, params, new SpiderFactoryReceiver(), new DataInvokeCallBack<SpiderFactoryReceiver>() {
            @Override
            public void success(SpiderFactoryReceiver data) {
                // optJSONObject gives null instead of throwing when data is absent, which the
                // check below treats as nothing to store.
                JSONObject auth = data.orginData.optJSONObject("data");
                UserInfo user = UserInfo.getUserInfo(x.app());
                // The userid check keeps a late reply from writing one user's token onto another
                // who signed in after the request went out.
                if (data.state && auth != null && userid.equals(user.getUserid())) {
                    user.setCmsAccessToken(auth.optString("cmsAccessToken"));
                    user.setSpider_userid(auth.optString("spider_userid"));
                    UserInfo.saveUserInfo(x.app(), user);
                }
                // The constructor's callback gets the reply whether or not anything was stored, so
                // it must check state itself.
                callBack.success(data);
            }

            @Override
            public void fault(Object reason) {
                callBack.fault(reason);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void attention(String cmsAccessToken, String userId) {
        request(HttpMethod.POST, followParams("api/spider/attention", cmsAccessToken, userId), new SpiderFactoryReceiver(), callBack);
    }

    @SuppressWarnings("unchecked")
    public void unAttention(String cmsAccessToken, String userId) {
        request(HttpMethod.POST, followParams("api/spider/unAttention", cmsAccessToken, userId), new SpiderFactoryReceiver(), callBack);
    }

    /**
     * Follow and unfollow differ only in path; both send the same two body fields.
     */
    private static Xutils3RequestParamsX followParams(String path, String cmsAccessToken, String userId) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + path);
        params.addBodyParameter("cmsAccessToken", cmsAccessToken);
        params.addBodyParameter("userId", userId);
        return params;
    }
}
