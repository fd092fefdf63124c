/*
 * Sends the circle module's form posts through one shared instance. A public method such as
 * giveAuthorScore names the server path. post then copies each top-level key of the JSON into the
 * form body as a string, sends it through DataInvokeUtil, and reports to the JHRequestCallBack.
 * Every outcome ends with finishBack, after either dataBack or errorBack, and both of those
 * receive the caller's source tag unchanged.
 */
package com.example.circleandburst.net;

import android.content.Context;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

import java.util.Iterator;

/**
 * The circle module's requests to the server: the JSON's fields are posted as a form and the reply
 * text is handed back with the caller's source tag.
 */
public class JHHttpRequest {

    private static JHHttpRequest instance;

    /**
     * Created lazily; synchronized so two threads cannot each create an instance. The context is
     * neither used nor kept.
     */
    public static synchronized JHHttpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new JHHttpRequest();
        }
        return instance;
    }

    /** Gives integralNum of the giver's points to a post's author. */
    public void giveAuthorScore(JHRequestCallBack callBack, JSONObject json, int source) {
        post("api/circle/give_score", json, callBack, source);
    }

    private void post(String path, JSONObject json, final JHRequestCallBack callBack, final int source) {
        // The path is appended to ServerUrl exactly as given, so paths here carry no leading
        // slash.
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + path);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and nested values into text; for example, {"integralNum":5}
            // is posted as integralNum=5.
            params.addBodyParameter(key, json.optString(key));
        }
        DataInvokeUtil.request(HttpMethod.POST, params, new BaseMessageReciver(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // A parsed reply passes on its whole JSON as text, not only its data part.
                callBack.dataBack(result.orginData.toString(), source);
                callBack.finishBack();
            }

            @Override
            public void Failure(Object reason) {
                // The reason object is turned into text with String.valueOf, so a null reason
                // arrives as "null".
                callBack.errorBack(String.valueOf(reason), source);
                callBack.finishBack();
            }

            @Override
            public void otherData(String result) {
                callBack.dataBack(result, source);
                callBack.finishBack();
            }
        });
    }
}
