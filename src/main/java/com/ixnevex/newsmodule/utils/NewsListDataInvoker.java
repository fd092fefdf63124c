package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;
import com.pelrelia.app.user.model.UserInfo;

import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
 * Loads a catalog's article list page by page; the callback gets the page's ArticleListData.
 */
public class NewsListDataInvoker extends BaseDataInvoker {


    public NewsListDataInvoker(DataInvokeCallBack callBack) {
        super(callBack);
    }

    /** Page page (from 1) of perPage articles of the catalog. */
    public void getArticleListById(String catalogId, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/newslist/articles");
        params.addQueryStringParameter("catid", catalogId);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        // Each call parses into a new ArticleListData, so pages don't share a reply object.
        load(HttpMethod.GET, params, new ArticleListData());
    }

    /**
     * Page page (from 1) of perPage items of the catalog as an ArticleListDataWithAdv; with
     * baoLiao, the catalog's tip-offs (爆料) without those the signed-in user has blocked.
     */
    public void getArticleListById(String catalogId, int page, int perPage, boolean baoLiao) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl
                + (baoLiao ? "api/baoliao/list" : "api/newslist/articles"));
        params.addQueryStringParameter("catid", catalogId);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        if (baoLiao) {
            // No Context is passed in, so the user is read through the application context.
            UserInfo user = UserInfo.getUserInfo(x.app());
            // A signed-out user sends an empty user id. That user's phone-kept blocks are not
            // sent.
            params.addQueryStringParameter("userid", user.isLogin() ? user.getUserid() : "");
        }
        load(HttpMethod.GET, params, new ArticleListDataWithAdv());
    }

    /** Page page (from 1) of perPage tip-offs of the rank list (most liked first). */
    public void getRankList(int page, int perPage) {
        // The rank list spans all catalogs; no catid is sent.
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/baoliao/rank");
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        load(HttpMethod.GET, params, new ArticleListData());
    }
}
