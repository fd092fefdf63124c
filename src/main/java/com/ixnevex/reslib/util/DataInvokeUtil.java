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

    /**
     * Must run before any request. Until it does, ServerUrl is null and every URL starts with
     * "null". It only reads resources, so calling it again gives the same values.
     */
    public static void init(Context context) {
        ServerUrl = context.getString(R.string.app_server_url);
        TenantId = context.getString(R.string.tenantid);
        HTTPInterfaceVersion = context.getString(R.string.api_version);
        Cms_App_Id = context.getString(R.string.cms_app_id);
        VALUE_App_Id = context.getString(R.string.app_id);
        Sign = context.getString(R.string.app_sign_key);
        try {
            // The versionCode as text, for example 42 becomes "42".
            APP_VERSION_CODE = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // "0" keeps APP_VERSION_CODE non-null when the package lookup fails.
            APP_VERSION_CODE = "0";
        }
    }

    /**
     * The app config (colours, switches, images).
     */
    public static <T extends IJsonParsable> void getAppConfig(LoadNetworkBack<T> callBack, T parser) {
        // ServerUrl ends with "/", so paths are appended without a leading one.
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
        // The returned Cancelable stops the request. Cancelling reaches the callback as Failure
        // with a CancelledException.
        return x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // xUtils calls onSuccess on the main thread, so the parsing below runs there too.
                JSONObject json;
                try {
                    // A reply that is not a JSON object, for example a JSON array or plain text,
                    // goes to otherData. The parser is left untouched.
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    callBack.otherData(result);
                    return;
                }
                try {
                    // The parser fills itself in place. When parsing fails it may be partly
                    // filled, and only Failure is called.
                    parser.readFromJson(json);
                } catch (JSONException e) {
                    callBack.Failure(e);
                    return;
                }
                // Hands back the same parser that was passed in, so one parser must not serve two
                // requests at once.
                callBack.Suceess(parser);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // xUtils also reports here an exception thrown inside onSuccess (isOnCallback is
                // true), so a callback may get Suceess and then Failure.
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
     * Signs in with user name and password; data is the user with its token.
     */
    public static <T extends IJsonParsable> void login(String username, String password, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/login");
        // The credentials go in the POST body, not in the URL.
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        request(HttpMethod.POST, params, parser, callBack);
    }

    /**
     * The signed-in user as the server has it now.
     */
    public static <T extends IJsonParsable> void getUserInfo(String token, String userid, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/info");
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("userid", userid);
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * The rows of the user centre (H5LinkItem).
     */
    public static <T extends IJsonParsable> void getUserCenterMenu(LoadNetworkBack<T> callBack, T parser) {
        request(HttpMethod.GET, new Xutils3RequestParamsX(ServerUrl + "api/user/menu"), parser, callBack);
    }

    /**
     * Whether the user signed in on that day ("yyyy-MM-dd"): data.status 1, else 0.
     */
    public static <T extends IJsonParsable> void integralSignStatus(String time, String userid, String type, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/sign/status");
        params.addQueryStringParameter("time", time);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("type", type);
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * Signs in for today (once a day); data.add is the points it earned.
     */
    public static <T extends IJsonParsable> void integralSign(String token, String userid, String type, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/sign");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("type", type);
        request(HttpMethod.POST, params, parser, callBack);
    }

    /**
     * The points tasks; type 1 marks those the user did today.
     */
    public static <T extends IJsonParsable> void getIntegralTasks(String userid, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/integral/tasks");
        params.addQueryStringParameter("userid", userid);
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * The user agreement (type 0) or the privacy policy (type 1): data.title and data.content.
     */
    public static <T extends IJsonParsable> void getUserAgreement(int type, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/user/agreement");
        // The type is sent as text, so 1 becomes "1".
        params.addQueryStringParameter("type", String.valueOf(type));
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * Which of the authors (spiderIds, comma-separated) the user follows: {data:{meta:{id: 1|0}}}.
     * Without a callback the request runs on the calling thread and its reply is returned (null
     * when it fails); with one it runs in the background and null is returned.
     */
    public static String judgeSpiderAttention(String token, String spiderUserId, String spiderIds,
                                              Callback.CommonCallback<String> callBack) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/newslist/spider_attention");
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("spider_userid", spiderUserId);
        // The ids are comma-separated, for example "12,15".
        params.addQueryStringParameter("spider_ids", spiderIds);
        // With a callback the request runs in the background, the reply reaches only the callback,
        // and null is returned at once.
        if (callBack != null) {
            x.http().get(params, callBack);
            return null;
        }
        try {
            // getSync blocks until the reply arrives, so the form without a callback belongs off
            // the main thread.
            return x.http().getSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An author (spider) of articles: name, image, description.
     */
    public static <T extends IJsonParsable> void getSpiderAuthor(String authorId, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/spider/author");
        params.addQueryStringParameter("author_id", authorId);
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * One shared instance, since ZiMeiTiApi has no fields of its own.
     */
    private static final ZiMeiTiApi ziMeiTiApi = new ZiMeiTiApi();

    /** The requests that answer as an RxJava Observable. */
    public static ZiMeiTiApi getZiMeiTiApi() {
        return ziMeiTiApi;
    }

    /**
     * Tip-offs (爆料): the signed-in user blocks the sender uid; the server leaves the sender's
     * tip-offs out of that user's feed.
     */
    public static <T extends IJsonParsable> void baoLiaoBlockPerson(String userid, String uid, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/baoliao/block_person");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("uid", uid);
        request(HttpMethod.POST, params, parser, callBack);
    }

    /** Tip-offs: the signed-in user blocks the tip-off id. */
    public static <T extends IJsonParsable> void baoLiaoBlockItem(String userid, String id, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/baoliao/block_item");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("id", id);
        request(HttpMethod.POST, params, parser, callBack);
    }

    /** Tip-offs: the user (userid, empty when signed out) reports the sender uid for reason. */
    public static <T extends IJsonParsable> void baoLiaoReport(String userid, String uid, String reason, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/baoliao/report");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("reason", reason);
        request(HttpMethod.POST, params, parser, callBack);
    }

    /** Tip-offs: one tip-off with its media. */
    public static <T extends IJsonParsable> void getBaoLiaoDetail(long id, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/baoliao/detail");
        // The id is sent as decimal text.
        params.addQueryStringParameter("id", String.valueOf(id));
        request(HttpMethod.GET, params, parser, callBack);
    }

    /**
     * The signed-in user's points of one kind (type 1 normal, 2 study, 3 all): data.integral.
     */
    public static <T extends IJsonParsable> void member_integral(String token, String userid, int type,
                                                                 LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/member/integral");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userid", userid);
        // The type must be 1, 2 or 3, sent as text.
        params.addBodyParameter("type", String.valueOf(type));
        request(HttpMethod.POST, params, parser, callBack);
    }

    /** The number of times the member (by user name) has answered the quizzes: data.answer_times. */
    public static <T extends IJsonParsable> void getAnswerCount(String username, LoadNetworkBack<T> callBack, T parser) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(ServerUrl + "api/member/answer_count");
        params.addBodyParameter("username", username);
        request(HttpMethod.POST, params, parser, callBack);
    }
}
