package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.xutils.http.HttpMethod;

/**
 * Loads a catalog's article list page by page; the callback gets the page's ArticleListData.
 */
public class NewsListDataInvoker extends BaseDataInvoker {

    private boolean destroyed;

    public NewsListDataInvoker(DataInvokeCallBack callBack) {
        super(callBack);
    }

    /** Page page (from 1) of perPage articles of the catalog. */
    public void getArticleListById(String catalogId, int page, int perPage) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/newslist/articles");
        params.addQueryStringParameter("catid", catalogId);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(perPage));
        request(HttpMethod.GET, params, new ArticleListData(), new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                if (!destroyed) {
                    callBack.success(data);
                }
            }

            @Override
            public void fault(Object reason) {
                if (!destroyed) {
                    callBack.fault(reason);
                }
            }
        });
    }

    /** Drops the answers of the requests still under way; called when the list goes away. */
    public void destory() {
        destroyed = true;
    }
}
