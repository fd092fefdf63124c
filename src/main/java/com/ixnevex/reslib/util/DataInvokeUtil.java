package com.ixnevex.reslib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.reslib.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's requests to its server. Each goes through request(): the reply's JSON is read into
 * the given parser, which is handed to the callback.
 */
public class DataInvokeUtil {

    /** The server's base URL (app_server_url), ending with "/". */
    public static String ServerUrl;

    /** The common parameters of every request, and the key of its sign. */
    public static String TenantId;
    public static String HTTPInterfaceVersion;
    public static String APP_VERSION_CODE;
    public static String Cms_App_Id;
    public static String VALUE_App_Id;
    public static String Sign;

    public static void init(Context context) {
        ServerUrl = context.getString(R.string.app_server_url);
        TenantId = context.getString(R.string.tenantid);
        HTTPInterfaceVersion = context.getString(R.string.api_version);
        Cms_App_Id = context.getString(R.string.cms_app_id);
        VALUE_App_Id = context.getString(R.string.app_id);
        Sign = context.getString(R.string.app_sign_key);
        try {
            APP_VERSION_CODE = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            APP_VERSION_CODE = "0";
        }
    }

    /**
     * The app config (colours, switches, images).
     */
    public static <T extends IJsonParsable> void getAppConfig(LoadNetworkBack<T> callBack, T parser) {
        request(HttpMethod.GET, new Xutils3RequestParamsX(ServerUrl + "api/app/config"), parser, callBack);
    }

    /**
     * The app's navigation: the list of ModuleItem.
     */
    public static <T extends IJsonParsable> void getNavigation(LoadNetworkBack<T> callBack, T parser) {
        request(HttpMethod.GET, new Xutils3RequestParamsX(ServerUrl + "api/navigation"), parser, callBack);
    }

    /**
     * Sends the request; a JSON reply is read into parser and handed to Suceess, a reply that is
     * not a JSON object goes to otherData, a failed request or parse to Failure.
     */
    public static <T extends IJsonParsable> Callback.Cancelable request(HttpMethod method, RequestParams params,
                                                                       final T parser, final LoadNetworkBack<T> callBack) {
        return x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    callBack.otherData(result);
                    return;
                }
                try {
                    parser.readFromJson(json);
                } catch (JSONException e) {
                    callBack.Failure(e);
                    return;
                }
                callBack.Suceess(parser);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.Failure(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.Failure(cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The signed-in user's points of one kind (type 1 normal, 2 study, 3 all): data.integral.
     */
    public static <T extends IJsonParsable> void member_integral(String token, String userid, int type,
                                                                 LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/member/integral");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("type", String.valueOf(type));
        request(HttpMethod.POST, params, parser, callBack);
    }
}
