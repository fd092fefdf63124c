package com.pelrelia.app.user.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Signs a user in (user name and password, checked by the server) and refreshes the signed-in
 * user from the server; the user the server sends is kept in UserInfo and, when asked, the app is
 * told (login broadcast and LoginEvent).
 */
public class SignInController {

    /** The answer of a sign-in or refresh: the stored user, or the server's reason. */
    public interface SignInCallBack {
        void onSuccess(UserInfo userInfo);

        void onFailure(String message);
    }

    public void login(String username, String password, SignInCallBack callBack) {
        // No platform is passed, so the one in the server's reply is kept as sent. A sign-in
        // always tells the app.
        DataInvokeUtil.login(username, password, new UserAnswer(null, true, callBack), new BaseMessageReciver());
    }

    /**
     * Reads the user again (after something the server keeps for it changed) and stores it.
     *
     * @param notifyLogin tell the app, as after a sign-in
     */
    public void refreshLoginInfo(String token, String userid, String platform, boolean notifyLogin, SignInCallBack callBack) {
        DataInvokeUtil.getUserInfo(token, userid, new UserAnswer(platform, notifyLogin, callBack), new BaseMessageReciver());
    }

    /** Keeps the user of a reply whose data is the user. */
    private static class UserAnswer extends LoadNetworkBack<BaseMessageReciver> {
        private final String platform;
        private final boolean notifyLogin;
        private final SignInCallBack callBack;

        UserAnswer(String platform, boolean notifyLogin, SignInCallBack callBack) {
            this.platform = platform;
            this.notifyLogin = notifyLogin;
            this.callBack = callBack;
        }

        @Override
        public void Suceess(BaseMessageReciver result) {
            // The user is the reply's "data" object; without one, or with a failed state, the
            // server's message goes to onFailure.
            JSONObject data = result.orginData.optJSONObject("data");
            if (!result.state || data == null) {
                Failure(result.message);
                return;
            }
            // originData stores the data object's text, not the whole reply.
            UserInfo userInfo = JSON.parseObject(data.toString(), UserInfo.class);
            userInfo.setOriginData(data.toString());
            // The server's platform wins; the one passed in only fills an empty value.
            if (TextUtils.isEmpty(userInfo.getPlatform())) {
                userInfo.setPlatform(platform);
            }
            // The application context, so storing and broadcasting do not depend on a screen still
            // being alive.
            Context context = x.app();
            // Stored before the app is told, so a receiver that reads UserInfo.getUserInfo already
            // gets the new user.
            UserInfo.saveUserInfo(context, userInfo);
            if (notifyLogin) {
                LoginBroadcast.sendLoginStatusBorad(userInfo, context, true);
                EventBus.getDefault().post(new LoginEvent());
            }
            if (callBack != null) {
                callBack.onSuccess(userInfo);
            }
        }

        @Override
        public void Failure(Object reason) {
            if (callBack != null) {
                // A Throwable gives its message, which may be null; anything else its string form,
                // "null" for a null reason.
                callBack.onFailure(reason instanceof Throwable ? ((Throwable) reason).getMessage() : String.valueOf(reason));
            }
        }

        @Override
        public void otherData(String result) {
            // A reply of another shape is reported as a failure carrying its raw text.
            Failure(result);
        }
    }
}
