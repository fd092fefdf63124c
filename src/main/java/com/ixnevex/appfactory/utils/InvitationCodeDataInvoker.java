package com.ixnevex.appfactory.utils;

import com.ixnevex.appfactory.activity.invite.InviteHistoryReciver;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.xutils.http.HttpMethod;

/**
 * Invite code requests: binding the code of whoever invited the user, and the user's invite
 * history. Replies go to the callback given to the constructor.
 */
public class InvitationCodeDataInvoker extends BaseDataInvoker {

    public InvitationCodeDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super(callBack);
    }

    /** Binds the inviter's code to the signed-in user. */
    @SuppressWarnings("unchecked")
    public void invitationCode(String token, String userid, String code) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/invite/bind");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("code", code);
        request(HttpMethod.POST, params, new BaseMessageReciver(), callBack);
    }

    /** One page (from 1) of the user's invite history; the reply is an InviteHistoryReciver. */
    @SuppressWarnings("unchecked")
    public void inviteHistory(String token, String userid, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/invite/history");
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        request(HttpMethod.GET, params, new InviteHistoryReciver(), callBack);
    }
}
