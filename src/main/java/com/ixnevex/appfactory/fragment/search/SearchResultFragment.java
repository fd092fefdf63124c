/*
 * Runs a keyword search and shows paged results in a list, loading later pages when the user
 * reaches the end. getInstance maps the tab label to a type code, initView builds the list and the
 * load-more control and sends the first request, and updateKeyword starts again from page one.
 * SearchDataInvoker answers through onSuccess or onError, which share pageIndex with the load-more
 * listener: page one replaces the list, later pages are appended, and a failed page is rolled back
 * so that it is requested again.
 */
package com.ixnevex.appfactory.fragment.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.SearchResultAdapter;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.model.SearchByesItemResult;
import com.ixnevex.newsmodule.model.SearchByesitem;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class SearchResultFragment extends BaseFragment implements DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchByesCallback {

    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;
    private int perPage = 10;
    private String keyWord;
    private String type;
    private SearchDataInvoker invoker;

    public static SearchResultFragment getInstance(String keyword, String type) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.keyWord = keyword;
        // The first label sends an empty type, the second "2" and the third "5"; any other label
        // leaves type null.
        switch (type) {
            case "综合":
                searchResultFragment.type = "";
                break;
            case "图集":
                searchResultFragment.type = "2";
                break;
            case "视频":
                searchResultFragment.type = "5";
                break;
        }
        return searchResultFragment;
    }

    public void updateKeyword(String keyword){
        keyWord = keyword;
        // Resetting the page and the no-more-data state makes the next result replace the old list
        // and lets load-more run again.
        pageIndex = 1;
        refreshLayout.resetNoMoreData();
        getData(keyword);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(com.ixnevex.reslib.R.id.refreshLayout);
        invoker = new SearchDataInvoker(this);
        showStateView(TYPE_LOADING, false);
        // initRecycler has to run before getData, which writes the keyword and type into the
        // adapter; the invoker is likewise created above it.
        initRecycler();
        initRefresh();
        getData(keyWord);

    }

    private void getData(String keyword) {

        // An empty or null keyword sends no request, so the loading state shown in initView stays
        // until a later keyword arrives.
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is saved through the invoker, and the adapter is given the keyword and
            // type for its rows.
            invoker.saveSeachData(keyword);
            searchResultAdapter.keyWord = keyword;
            searchResultAdapter.type = type;
            invoker.searchByesList(
                    keyword, type, pageIndex, perPage, this);

        }
    }



    private void initRefresh() {
        // Pull-to-refresh is off; paging happens only through load-more at the end of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request and rolled back in onError, so a failed
                // page is asked for again on the next load-more.
                pageIndex += 1;
                getData(keyWord);
            }


        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultAdapter = new SearchResultAdapter(R.layout.adaptor_search_result);
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchResultAdapter.bindToRecyclerView(recyclerView);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        // The empty view loads the server's no-content image URL, and the bundled no_content
        // drawable is passed along with it.
        GlideUtils.loadUrl( AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNoContent(), imageView, null, getResources().getDrawable(R.drawable.no_content));
        searchResultAdapter.setEmptyView(emptyView);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchByesitem item = (SearchByesitem) adapter.getData().get(position);
                if (item != null) {
                    // The search hit is copied into an ArticleItem, with docId as the article id,
                    // and opened with an empty CatalogItem.
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.setType(item.type);
                    articleItem.setTitle(item.title);
                    articleItem.setUrl(item.url);
                    articleItem.setLogo(item.logo);
                    articleItem.setId(item.docId);
                    articleItem.setCatalogId(item.catalogId);
                    // Big-image style is on only when the server's content_list_images setting is
                    // "4".
                    articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");

                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.type, articleItem, new CatalogItem());
                }
            }
        });
    }

    @Override
    public void fault(Object reason) {

    }

    @Override
    public void success(SearchMsgReciver result) {

    }

    @Override
    public void onSuccess(SearchByesItemResult searchByesItemResult) {
        // Both finish calls run before the null check, so the loading state and any spinner end
        // even when the result is null.
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if(searchByesItemResult != null){
            if (pageIndex == 1) {
                searchResultAdapter.getData().clear();
                searchResultAdapter.getData().addAll(searchByesItemResult.data.getMeta());
            } else {
                searchResultAdapter.getData().addAll(searchByesItemResult.data.getMeta());
            }
            // haveMore decides the footer: when it is false, load-more stops until updateKeyword
            // resets it.
            if (searchByesItemResult.haveMore()) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            // A null result empties the list, which lets the adapter show the empty view.
            searchResultAdapter.getData().clear();
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // pageIndex is never rolled back below 1, so a failed first search keeps it at 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
