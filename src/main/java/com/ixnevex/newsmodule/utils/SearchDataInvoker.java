/*
 * Builds the search GET requests through pageParams, which adds keyword, page and perPage. It
 * sends them through search, which turns the SearchMsgReciver reply into a call on a per-request
 * Reply. A reply whose state is false, a failed request or a data block that won't parse all end
 * in Reply.failed. Nothing reaches the caller once the invoker is destroyed. The list searches
 * rebuild their data block with Gson into typed result beans for the callback passed with each
 * call, while saveSeachData reports to the callback given at construction.
 */
package com.ixnevex.newsmodule.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.SearchAppResult;
import com.ixnevex.newsmodule.model.SearchByesItemResult;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchSpiderArticleResult;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;

/**
 * The search requests: apps (and news), CMS articles by tab type, spider (author) articles, and
 * the record of searched keywords. Replies that come after destory() are dropped.
 */
public class SearchDataInvoker extends BaseDataInvoker {


    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callBack) {
        super(callBack);
    }

    /**
     * news and app choose which sections the server is asked for, sent as "1" or "0".
     */
    public void searchNewsAndApp(String keyword, int page, int perPage, boolean news, boolean app, final SearchCallBack callBack) {
        Xutils3RequestParamsX params = pageParams("api/search/newsAndApp", keyword, page, perPage);
        params.addQueryStringParameter("news", news ? "1" : "0");
        params.addQueryStringParameter("app", app ? "1" : "0");
        search(params, new Reply() {
            @Override
            void ok(SearchMsgReciver reply) throws JSONException {
                // A section missing from data reaches the caller as null. apps is null without an
                // app block, and the whole reply is passed as news only when a news block exists,
                // so the caller reads the news from the raw reply.
                JSONObject found = reply.orginData.getJSONObject("data");
                SearchAppResult apps = found.has("app") ? parse(found.getJSONObject("app"), SearchAppResult.class) : null;
                callBack.resultData(found.has("news") ? reply : null, apps);
            }

            @Override
            void failed() {
                callBack.fault();
            }
        });
    }

    /** type: "" every type, "2" galleries, "5" videos. */
    public void searchByesList(String keyword, String type, int page, int perPage, final SearchByesCallback callBack) {
        Xutils3RequestParamsX params = pageParams("api/search/articles", keyword, page, perPage);
        // A null type sends no type parameter at all.
        if (type != null) {
            params.addQueryStringParameter("type", type);
        }
        search(params, new Reply() {
            @Override
            void ok(SearchMsgReciver reply) throws JSONException {
                callBack.onSuccess(parse(reply.orginData.getJSONObject("data"), SearchByesItemResult.class));
            }

            @Override
            void failed() {
                callBack.onError();
            }
        });
    }

    /** spiderUserId marks the authors that user follows; null for a guest. */
    public void searchArticleListNew(String keyword, String spiderUserId, int page, int perPage, final SearchSpiderCallback callBack) {
        Xutils3RequestParamsX params = pageParams("api/search/spiderArticles", keyword, page, perPage);
        // A guest search sends no spider_userid.
        if (spiderUserId != null) {
            params.addQueryStringParameter("spider_userid", spiderUserId);
        }
        search(params, new Reply() {
            @Override
            void ok(SearchMsgReciver reply) throws JSONException {
                callBack.onSuccess(parse(reply.orginData.getJSONObject("data"), SearchSpiderArticleResult.class));
            }

            @Override
            void failed() {
                callBack.onError();
            }
        });
    }

    /** Records the keyword on the server; the reply goes to the invoker's callback. */
    @SuppressWarnings("unchecked")
    public void saveSeachData(String keyword) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/search/saveKeyword");
        params.addBodyParameter("keyword", keyword);
        load(HttpMethod.POST, params, new SearchMsgReciver());
    }


    private static Xutils3RequestParamsX pageParams(String path, String keyword, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + path);
        params.addQueryStringParameter("keyword", keyword);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        return params;
    }

    /** A list block {meta, paging} read into the result bean as its data. */
    private static <T> T parse(JSONObject data, Class<T> type) throws JSONException {
        // Wraps the block as {state: true, data: block} so it has the shape of a full reply, which
        // is the shape the result class is parsed from.
        return new Gson().fromJson(new JSONObject().put("state", true).put("data", data).toString(), type);
    }

    private void search(Xutils3RequestParamsX params, final Reply reply) {
        request(HttpMethod.GET, params, new SearchMsgReciver(), new DataInvokeCallBack<SearchMsgReciver>() {
            @Override
            public void success(SearchMsgReciver data) {
                // Checked before state, so a destroyed invoker passes on neither a success nor a
                // failure.
                if (destroyed) {
                    return;
                }
                // A false state counts as a failure even though the request itself succeeded.
                if (!data.state) {
                    reply.failed();
                    return;
                }
                // Both JSONException from a missing key and JsonParseException from Gson become
                // failed, so a malformed reply never throws out of the network callback.
                try {
                    reply.ok(data);
                } catch (JSONException | JsonParseException e) {
                    reply.failed();
                }
            }

            @Override
            public void fault(Object reason) {
                if (!destroyed) {
                    reply.failed();
                }
            }
        });
    }

    /**
     * Lets each search method supply only its parsing and its caller's failure call, while search
     * keeps the destroyed and state checks in one place.
     */
    private abstract static class Reply {
        abstract void ok(SearchMsgReciver reply) throws JSONException;

        abstract void failed();
    }

    public interface SearchCallBack {
        void resultData(SearchMsgReciver news, SearchAppResult app);

        void fault();
    }

    public interface SearchByesCallback {
        void onSuccess(SearchByesItemResult result);

        void onError();
    }

    public interface SearchSpiderCallback {
        void onSuccess(SearchSpiderArticleResult result);

        void onError();
    }
}
