/*
 * Loads a catalog's articles page by page through NewsListDataInvoker and shows them in a ListView
 * whose adaptor reads the articles list directly. initView, f5 and a login event call autoRefresh,
 * which, like a pull-down, ends in onRefresh and page 1; reaching the end ends in onLoadMore and
 * the next page. success replaces the rows on page 1 and appends them otherwise, while fault only
 * ends the spinners and shows a toast.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.pelrelia.nav2.fragment.HqyNavFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list of a nav of type "1": the catalog's articles from the server, page by page, in
 * rows styled by news type. Arguments: "id" (the catalog id) and "catalog" (its CatalogItem). The
 * first page is cached and shown until the server answers; signing in or out reloads the list; a
 * tapped row opens the article.
 */
public class NewsListWidthBannerFragment extends HqyNavFragment implements DataInvokeCallBack<ArticleListData>,
        OnRefreshListener, OnLoadMoreListener, ToolBarActionF5OrTop {

    /**
     * Sent as the page size of each request.
     */
    protected int perPageSize = 10;
    /** The last page shown, and the page being loaded. */
    protected int pageIndex;
    /**
     * Set by load before each request and copied into pageIndex only on a successful reply, so a
     * failed load leaves pageIndex on the last page shown.
     */
    private int loadingPage;
    protected SmartRefreshLayout refreshLayout;
    protected ListView listView;
    protected NewsListItemStyleAdaptor adaptor;
    protected NewsListDataInvoker dataInvoker;
    /**
     * The same list the adaptor shows; changes to it appear only after notifyDataSetChanged.
     */
    private final List<ArticleItem> articles = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_news_list_width_banner;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.newsListView);
        adaptor = new NewsListItemStyleAdaptor(getActivity(), catalogItem);
        adaptor.setListContentData(articles);
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto articles, as no header views are added to this list.
                ArticleItem item = articles.get(position);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        dataInvoker = new NewsListDataInvoker(this);
        // Paired with the unregister in onDestroyView; without it, loginState never runs.
        EventBus.getDefault().register(this);

        // The cached first page, stored by success, shows at once; the autoRefresh below then
        // replaces it when page 1 arrives.
        ArticleListData cached = CacheDataKt.readData(this, catalogID, ArticleListData.class);
        if (cached != null && !cached.articleList.isEmpty()) {
            articles.addAll(cached.articleList);
            adaptor.notifyDataSetChanged();
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Before any page has loaded, pageIndex is 0, so this asks for page 1; after page 2 has
        // loaded, it asks for page 3.
        load(pageIndex + 1);
    }

    private void load(int page) {
        loadingPage = page;
        dataInvoker.getArticleListById(catalogID, page, perPageSize);
    }

    @Override
    public void success(ArticleListData data) {
        // A reply with state false goes down the failure path with its message.
        if (!data.state) {
            fault(data.message);
            return;
        }
        pageIndex = loadingPage;
        // Page 1 replaces the rows rather than adding to them, which drops cached or stale rows,
        // and it is the only page written to the cache.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            articles.clear();
            CacheDataKt.saveData(this, catalogID, data.orginData.toString());
        }
        articles.addAll(data.articleList);
        // When more is false, further load-more is turned off.
        if (data.more) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void fault(Object reason) {
        // Both spinners end, since the failed request may have come from either; the rows already
        // shown stay.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore();
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), R.string.news_load_failed);
        }
    }

    /** Signing in or out changes what the rows show (the authors followed), so the list reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        dataInvoker.destory();
        super.onDestroyView();
    }

    /** The top bar's refresh. */
    @Override
    public void f5() {
        refreshLayout.autoRefresh();
    }

    /** The top bar's back to top. */
    @Override
    public void gun() {
        // Selecting position 0 scrolls the list to its first row.
        listView.setSelection(0);
    }
}
