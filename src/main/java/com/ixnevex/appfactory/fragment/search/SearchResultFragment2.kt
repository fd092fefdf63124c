/*
 * Shows a paged list of article search results for one keyword, and lets the user open an article,
 * open an author's page, or follow and unfollow that author. initView builds the search and
 * attention invokers, requests an auth token when logged in, sets up the list and refresh layout,
 * then asks for page one. Search replies come back through onSuccess and onError, which replace or
 * append to the adapter's data depending on pageIndex. A follow tap stores the row in
 * attentionPos, and the attention invoker's success callback then flips the follow flag on every
 * row by that author.
 */
package com.ixnevex.appfactory.fragment.search

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrelia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.adaptor.SearchResultAdapter2
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.model.SearchMsgReciver
import com.ixnevex.newsmodule.model.SearchSpiderArticleResult
import com.ixnevex.newsmodule.model.SpiderArticleItem
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.newsmodule.utils.SearchDataInvoker
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.ModuleReferenceConfig
import com.zimeiti.details.MediaAuthorDetailActivity

class SearchResultFragment2 : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchSpiderCallback {

    private lateinit var searchDataInvoker: SearchDataInvoker
    private var keyWord: String? = null
    /**
     * Page numbers start at 1; a value of 1 makes onSuccess replace the list, and anything higher
     * makes it append.
     */
    private var pageIndex: Int = 1
    private val perPage: Int = 10
    private lateinit var searchResultAdapter: SearchResultAdapter2
    private lateinit var recyclerView: RecyclerView
    /**
     * Serves the token request and both follow calls, so every reply from it goes through the
     * single callback built in initView.
     */
    private lateinit var invoker: SpiderAttentionInvoker
    //当前点击关注的位置
    private var attentionPos = -1

    companion object {
        /**
         * keyWord is set before the view exists, so initView's first getData call uses it; a null
         * keyword means no request is sent.
         */
        fun getInstance(keyWord: String): SearchResultFragment2 {
            val fragment = SearchResultFragment2()
            fragment.keyWord = keyWord
            return fragment
        }
    }


    override fun getLayoutResID(): Int = R.layout.fragment_search_result

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView)
        searchDataInvoker = SearchDataInvoker(this)
        // Each reply closes the loading view that the follow button opened, whether the reply
        // succeeds or fails.
        invoker = SpiderAttentionInvoker(object : DataInvokeCallBack<SpiderFactoryReceiver> {
            override fun success(data: SpiderFactoryReceiver) {
                closeStateView()
                if (data.state) {
                    // attentionPos stays -1 until a follow button is pressed, so a successful
                    // reply before any tap changes no row.
                    if (attentionPos == -1) {
                        return
                    }
                    changeAttentionStatus()
                } else {
                    // Appending an empty string turns the message into text even when it is null.
                    ToastUtil.show(activity, data.message + "")
                }
            }

            override fun fault(data: Any) {
                closeStateView()
            }
        })
        getAccessToken()
        initRecycler()
        initRefresh()
        getData(keyWord)
    }

    /**
     * 改变关注的状态
     * */
    private fun changeAttentionStatus() {
        // item.spiderInfo is not null here, because the click handler calls the invoker only when
        // it exists.
        val item: SpiderArticleItem = searchResultAdapter.data[attentionPos]
        val list: List<SpiderArticleItem> = searchResultAdapter.data
        // Flips every row by the same author, not only the tapped one: if rows 2 and 5 share a
        // userId and row 2 is tapped, both change.
        for (i in list.indices) {
            if (list[i].spiderInfo != null &&
                    list[i].spiderInfo.userId == item.spiderInfo.userId) {
                list[i].spiderInfo.attention = !list[i].spiderInfo.attention
            }
        }
        // A full refresh is used because several rows may change at once.
        searchResultAdapter.notifyDataSetChanged()

    }

    /**
     * A logged-in user's spider_userid goes with the request; otherwise null is sent in its place.
     */
    private fun getData(keyWord: String?) {
        val userInfo = UserInfo.getUserInfo(activity)
        keyWord?.let {
            searchResultAdapter.keyWord = it
            if (userInfo.isLogin) {
                searchDataInvoker.searchArticleListNew(
                        keyWord,
                        userInfo.spider_userid,
                        pageIndex,
                        perPage,
                        this)
            } else {
                searchDataInvoker.searchArticleListNew(
                        keyWord,
                        null,
                        pageIndex,
                        perPage,
                        this)
            }
        }
    }

    private fun initRefresh() {
        // Pull-to-refresh is disabled, so in practice new pages come from load-more, which moves
        // pageIndex forward one page at a time.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            getData(keyWord)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            pageIndex += 1
            getData(keyWord)
        }
    }

    /**
     * Resets the page to 1 so the next success replaces the old results, and clears the
     * no-more-data flag so load-more works again for the new term.
     */
    fun updateKeyword(keyWord: String?) {
        this.keyWord = keyWord
        pageIndex = 1
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        getData(keyWord)
    }

    private fun initRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        searchResultAdapter = SearchResultAdapter2(R.layout.adaptor_search_result2)
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        searchResultAdapter.bindToRecyclerView(recyclerView)
        // The empty view's image is loaded from the server config's noContent URL, with the
        // bundled no_content drawable also passed in.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_new, null)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.imageView)
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(activity)
        GlideUtils.loadUrl(appServerConfigInfo.noContent,
                emptyImg, null, resources.getDrawable(R.drawable.no_content))
        searchResultAdapter.emptyView = emptyView
        searchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val item: SpiderArticleItem = adapter?.data?.get(position) as SpiderArticleItem
            // Copies only type, title, url, logo and id into a fresh ArticleItem for the click
            // handler.
            val articleItem = ArticleItem()
            articleItem.type = item.type
            articleItem.title = item.title
            articleItem.url = item.url
            articleItem.logo = item.logo
            articleItem.id = item.id
            val uiConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(activity)
            // Big-image style is used only when the server config sets content_list_images to "4".
            articleItem.isBigImageStyle = uiConfigInfo.content_list_images == "4"
            NewsItemClickUtils.OpenItemNewsHandle(context, item.type, articleItem, CatalogItem())
        }
        searchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            val userInfo = UserInfo.getUserInfo(context!!)
            val item: SpiderArticleItem = adapter?.data?.get(position) as SpiderArticleItem
            when (view.id) {
                R.id.author_layout -> {
                    if (item.spiderInfo != null) {
                        val intent = Intent(activity, MediaAuthorDetailActivity::class.java)
                        intent.putExtra("author_id", item.spiderInfo.userId)
                        activity?.startActivity(intent)
                    }
                }
                R.id.btn_focus -> {//对文章的媒体账号进行关注
                    // A guest is sent to the login screen with request code 123; onActivityResult
                    // then asks for a token.
                    if (!userInfo.isLogin) {
                        ToastUtil.show(activity, R.string.please_login)
                        val intent = Intent()
                        activity?.apply {
                            intent.setClassName(this, ModuleReferenceConfig.LoginActivity)
                            this@SearchResultFragment2.startActivityForResult(intent, 123)
                        }
                    } else {//用户已登录，直接进行关注或取消关注操作
                        // The row is recorded before the request so the success callback knows
                        // which author to toggle.
                        this.attentionPos = position
                        if (item.spiderInfo != null) {
                            showStateView(TYPE_LOADING, false)
                            // The row's current flag picks the call: followed authors are
                            // unfollowed, the rest are followed.
                            if (item.spiderInfo.attention) {
                                invoker.unAttention(userInfo.cmsAccessToken, item.spiderInfo.userId)
                            } else {
                                invoker.attention(userInfo.cmsAccessToken, item.spiderInfo.userId)
                            }

                        }
                    }
                }
            }
        }
    }


    override fun success(data: SearchMsgReciver?) {

    }

    override fun fault(data: Any?) {
    }

    /**
     * requestCode and resultCode are not checked, so any returning activity triggers a token
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAccessToken()
    }

    /**
     * 获取token
     */
    private fun getAccessToken() {
        // Does nothing for guests; after a login the same call runs again from onActivityResult.
        if (UserInfo.isLogin(activity)) {
            val userInfo = UserInfo.getUserInfo(activity)
            invoker.spiderAuth(userInfo.token, userInfo.userid)
        }
    }

    override fun onSuccess(data: SearchSpiderArticleResult?) {
        // Both indicators are stopped because either a refresh or a load-more may have started
        // this request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        data?.let {
            // Page 1 drops the old rows before adding the new ones; later pages keep them.
            if (pageIndex == 1) {
                searchResultAdapter.data.clear()
                searchResultAdapter.data.addAll(it.data.meta)
            } else {
                searchResultAdapter.data.addAll(it.data.meta)
            }
            // haveMore decides whether load-more stays available or shows the no-more-data state.
            if (it.haveMore()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    override fun onError() {
        // A failed page is asked for again on the next load-more.
        if (pageIndex > 1) {
            // Example: a load-more for page 3 fails, pageIndex goes back to 2, and the next
            // load-more asks for page 3 again; page 1 is never lowered.
            pageIndex -= 1
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }
}
