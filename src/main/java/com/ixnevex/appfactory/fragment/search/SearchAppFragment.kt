/*
 * Shows app search results for a keyword in a paged list inside a SmartRefreshLayout.
 * SearchDataInvoker performs the query, and its answer arrives in resultData. resultData fills or
 * extends the adapter, ends the loading indicators and switches between the list and an
 * empty-state view. fault moves the page index back and also ends the indicators.
 */
package com.ixnevex.appfactory.fragment.search

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.asr.SearchAppAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.newsmodule.model.SearchAppResult
import com.ixnevex.newsmodule.model.SearchMsgReciver
import com.ixnevex.newsmodule.utils.SearchDataInvoker

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchAppFragment : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchCallBack {

    /**
     * Set by getInstance before the view exists. initView then runs the first search with it.
     */
    private var keyWord: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchAppAdapter: SearchAppAdapter
    private lateinit var searchDataInvoker: SearchDataInvoker
    private var pageIndex = 1
    private val pageSize = 10
    /**
     * A getter, so each use looks the layout up in the view again. It only works while the
     * fragment's view is created.
     */
    private val refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    override fun initView() {
        searchDataInvoker = SearchDataInvoker(this)
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)
        initRecycler()
        initRefresh()
        // A null keyword makes getData send nothing, so the list stays unfilled until
        // updateKeyword supplies one.
        getData(keyWord)
    }

    companion object {

        fun getInstance(keyWord: String?): SearchAppFragment {

            val fragment = SearchAppFragment()
            fragment.keyWord = keyWord
            return fragment
        }
    }

    fun updateKeyword(keyWord: String?) {
        refreshLayout.autoRefresh()
        this.keyWord = keyWord
        pageIndex = 1
        getData(keyWord)
    }

    private fun initRefresh() {
        // Pull-to-refresh is turned off for the user. The refresh listener still resets to page 1,
        // and load-more stays available.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            getData(keyWord)
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getData(keyWord)
        }
    }

    private fun getData(keyWord: String?) {
        // Only a non-null keyword starts a query, and an empty string still searches.
        if (keyWord != null) {//搜索关键字不为空的时候，执行搜索查询
            searchDataInvoker.searchNewsAndApp(keyWord, pageIndex, pageSize, false, true, this)
        }
    }

    private fun initRecycler() {

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The adapter is only created here, not attached. resultData attaches it when the first
        // page arrives. activity!! requires the fragment to be attached.
        searchAppAdapter = SearchAppAdapter(activity!!.applicationContext, R.layout.voice_search_appitem)
    }

    override fun success(data: SearchMsgReciver?) {

    }

    override fun resultData(news: SearchMsgReciver?, app: SearchAppResult?) {
        refreshLayout.finishRefresh()//刷新完成
        if (app != null) {
            // The first page replaces the adapter's data and attaches the adapter. Later pages
            // append, so the list grows in request order.
            if (pageIndex == 1) {
                searchAppAdapter.setData(app.data.meta)
                recyclerView.adapter = searchAppAdapter
            } else {
                searchAppAdapter.data.addAll(app.data.meta)
            }
            // haveMore decides whether load-more stays on or the footer switches to no-more-data.
            if (app.haveMore()) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
            searchAppAdapter.notifyDataSetChanged()
        }
        // This runs even when app is null, so a failed or empty first search shows the no-content
        // state. Earlier rows, if any, keep the list visible.
        if (searchAppAdapter.data == null || searchAppAdapter.data.size == 0) {
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(Color.parseColor("#ffffff"))
            }
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            closeStateView()
        }

    }

    override fun fault(data: Any?) {

    }

    override fun fault() {
        // A failed page is asked for again on the next load-more.
        if (pageIndex > 1) {
            // Example: a load-more that raised pageIndex from 2 to 3 and failed brings it back to
            // 2. A failed first page stays at 1.
            pageIndex--
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the invoker created in initView. It is lateinit, so this expects initView to
        // have run.
        searchDataInvoker.destory()
    }
}
