/*
 * Shows a category's articles as a two-column grid with pull-to-refresh and paging, and opens a
 * tapped item in TikTokActivity together with the whole list. initCallBackInstance must run before
 * initDataInvoker, because the invoker is built around dataCallback. refresh and loadMore set
 * pageIndex and then call load. The result reaches BaseNewsDataInvokeCallBack.success, or on
 * failure the shared fault handler in BaseDataInvokeCallBack. pageIndex is the state both paths
 * share: a value of 1 means replace the list, and a higher value means append.
 */
package com.ixnevex.newsmodule.fragment.video.vod

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chinamcloud.project.shanshipin.activity.TikTokActivity
import com.chinamcloud.project.shanshipin.listadpter.SpaceItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.ArticleListData
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.LogUtil
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.newsmodule.utils.NewsListDataInvoker
import org.json.JSONObject

class SmallVideoNewsListFragment : BaseRecyclerListFragment<SmallVideoListAdapter>(), BaseRecyclerAdapter.ItemClickListener {

    /**
     * mode decides what tapping the loading image does: LOGIN opens login, and any other value
     * reloads. load always resets mode to REFRESH, and nothing shown here sets it to LOGIN.
     */
    val LOGIN = 1
    val REFRESH = 2
    var mode = REFRESH
    var dataInvoker: NewsListDataInvoker? = null
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        val gridLayoutManager = GridLayoutManager(getActivity(), 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        return gridLayoutManager
    }

    override fun getRecyclerAdapter(): SmallVideoListAdapter? {
        val smallVideoListAdapter = SmallVideoListAdapter(getActivity())
        smallVideoListAdapter.setItemClickListener(this)
        return smallVideoListAdapter
    }

    override fun initView() {
        super.initView()
        // Spacing between cells plus equal left and right padding keeps both columns inset by the
        // same amount.
        recyclerView.addItemDecoration(SpaceItem(activity!!.resources.getDimensionPixelSize(R.dimen.dimen2)))
        recyclerView.setHasFixedSize(true)
        // With no item animator, appended pages appear without animation.
        recyclerView.setItemAnimator(null)
        recyclerView.setPadding(resources.getDimension(R.dimen.dimen2).toInt(), 0
                , resources.getDimension(R.dimen.dimen2).toInt(), 0)

        loadingImage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mode == LOGIN) {
                    LoginUtils.invokeLogin(getActivity())
                } else {
                    showStateView(TYPE_LOADING, false)
                    refresh()
                }
            }
        })
        // Starts the first page load as soon as the views exist.
        refresh()
    }

    override fun initArgs() {
        super.initArgs()
        initCallBackInstance()
        initDataInvoker()
    }



    protected fun refresh() {
        // With pageIndex at 1, the next success clears the adapter data before adding the new
        // items.
        pageIndex = 1
        load()
    }

    protected fun loadMore() {
        // Advanced before the request is made; fault steps it back if the request fails.
        pageIndex++
        load()
    }

    private fun load() {
        mode = REFRESH
        // dataInvoker must already exist from initArgs, or the !! throws a NullPointerException.
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        // Uses whatever dataCallback holds at this moment, so initCallBackInstance must run first.
        // The generic cast is unchecked at runtime.
        dataInvoker = NewsListDataInvoker(dataCallback as DataInvokeCallBack<Any>?)
    }

    protected fun getDataInvokeCallBackClass(): Class<out BaseDataInvokeCallBack<out BaseMessageReciver>> {
        return BaseNewsDataInvokeCallBack::class.java
    }

    private fun initCallBackInstance() {
        try {
            this.dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onItemClick(index: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // The adapter's data is cast to ArrayList so that the full list and the tapped index can
        // be handed to TikTokActivity.
        var articleItems = recyclerAdapter.getData() as ArrayList<ArticleItem>
        TikTokActivity.startActivity(context!!, articleItems, index, catalogItem.catid, 0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dataInvoker != null) {
            dataInvoker!!.destory()
        }
    }

    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData>() {
        override fun success(result: ArticleListData?) {
            // The refresh spinner is ended only for a first-page result; load-more is ended below
            // according to result.more.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }
            if (result != null) {
                if (!result.more) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                // The raw response's data object decides whether the floating buttons are shown or
                // hidden.
                val data: JSONObject? = result.orginData.optJSONObject("data")
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data)
                } else {
                    hideFloatWin()
                }
                if (result.articleList != null) {
                    closeStateView()
                    if (pageIndex == 1) {
                        // A first page replaces the existing items instead of appending to them.
                        recyclerAdapter.getData().clear()
                    }
                    recyclerAdapter.getData().addAll(result.articleList)
                    // The new items start where the list ended before addAll.
                    val start = recyclerAdapter.getItemCount() - result.articleList.size
                    LogUtil.i("result.componentItems " + result.componentItems.size)
                    // For example, if the item count is 20 after addAll and 10 items arrived,
                    // start is 10, so rows 10 to 19 are reported as inserted on later pages.
                    if (pageIndex == 1) {
                        recyclerView.notifyDataSetChanged()
                    } else {
                        recyclerView.notifyItemRangeInserted(start, result.articleList.size)
                    }
                }
            }
        }
    }

    abstract inner class BaseDataInvokeCallBack<T> : DataInvokeCallBack<T> {
        override fun fault(o: Any) {
            // Both indicators are ended because the failed request may have come from either a
            // refresh or a load-more.
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            // Undoes the page advance so the next attempt asks for the same page again; a failed
            // first page stays page 1.
            if (pageIndex > 1) {
                pageIndex--
            }
            // If no items are held after the failure, the network error view is shown; otherwise
            // the existing items stay visible.
            if (recyclerAdapter != null && (recyclerAdapter.getData() == null || recyclerAdapter.getData().size == 0)) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (recyclerAdapter != null && (recyclerAdapter.getData() == null || recyclerAdapter.getData().size == 0)) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                closeStateView()
            }
            // The toast is shown on every failure, whichever state view was chosen.
            ViewUtils.showToast(getActivity(), "获取数据失败")
        }
    }
}
