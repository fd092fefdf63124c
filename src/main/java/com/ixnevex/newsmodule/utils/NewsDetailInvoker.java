/*
 * Requests one article's detail by id, catalog id and user id with a GET, and hands the
 * ArticleItemReciver reply to the callback given at construction.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.xutils.http.HttpMethod;

/**
 * Loads an article's detail (its meta, chat room, ad slots, components) from the server.
 */
public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        super(callBack);
    }

    /** The article as the signed-in user sees it. */
    public void getArticleByIdWithUid(String articleId, String catalogId, String userId) {
        getArticle(articleId, catalogId, userId);
    }

    /**
     * Takes the user id before the catalog id, the reverse of getArticleByIdWithUid; both end in
     * the same request.
     */
    public void getArticleById(String articleId, String userId, String catalogId) {
        getArticle(articleId, catalogId, userId);
    }

    /**
     * Both public entry points reach the server only through here, so the query names id, catid
     * and userid are set in one place.
     */
    private void getArticle(String articleId, String catalogId, String userId) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/detail/article");
        params.addQueryStringParameter("id", articleId);
        params.addQueryStringParameter("catid", catalogId);
        params.addQueryStringParameter("userid", userId);
        request(HttpMethod.GET, params, new ArticleItemReciver(), callBack);
    }
}
