/*
 * Fetches the signed-in user's red-envelope list for one fixed status, page by page, and passes
 * each parsed page to a refresh view. refresh and loadMore share the page counter and send their
 * responses to two observers. Each observer checks the response's "state" flag and parses "data"
 * into RedEnvelopeListData. Only the load-more path moves the counter back when a request fails.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.RedEnvelopeListData
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * mStatus goes unchanged into every request, so one presenter covers one status. The context is
 * used only to read the stored user.
 */
class MyReceivedRedEnvelopePresenter(val refreshView: BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>, context: Context, private val mStatus :Int) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG: String = javaClass.simpleName
    private val ziMeiTiApi = DataInvokeUtil.getZiMeiTiApi()
    private val userInfo = UserInfo.getUserInfo(context)

    override fun start() {
        refresh()
    }

    private var page = 1
    private var pageSize = 10

    override fun refresh() {
        // A refresh always restarts at page 1 and never touches the counter on failure. Calling
        // loadMore before any refresh asks for page 2, with page 1 never shown.
        page = 1
        ziMeiTiApi.redPacketList(userInfo.userid,mStatus,page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(refreshObserver)

    }

    override fun loadMore() {
        // The page is advanced before the request and rolled back when it fails, so the next
        // load-more asks for the same page again.
        page++
        ziMeiTiApi.redPacketList(userInfo.userid,mStatus,page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(loadMoreObserver)
    }

    /**
     * Both observers are created once, with the presenter, and every request of their kind reuses
     * them. The Disposable from onSubscribe is not kept, so nothing here cancels a running
     * request.
     */
    private val refreshObserver = object : Observer<JSONObject> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {

            // optBoolean gives false when "state" is missing or not a boolean, which sends the
            // whole response to onRefreshFailed.
            val state = t.optBoolean("state")
            if (state) {
                val data = t.optString("data")
                // A parse exception is reported like a server refusal: the view receives the raw
                // JSONObject either way.
                try {
                    val listData = Gson().fromJson(data, RedEnvelopeListData::class.java)
                    refreshView.onRefreshSuccess(listData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    refreshView.onRefreshFailed(t)
                }
            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        // A transport or stream error has no response body, so the view gets an empty string in
        // place of the JSONObject.
        override fun onError(e: Throwable) {
            e.printStackTrace()
            refreshView.onRefreshFailed("")
        }
    }

    private val loadMoreObserver = object : Observer<JSONObject> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {

            val state = t.optBoolean("state")
            if (state) {
                try {
                    val data = t.optString("data")
                    val listData = Gson().fromJson(data, RedEnvelopeListData::class.java)
                    refreshView.onLoadMoreSuccess(listData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "loadMoreObserver onNext error")
                    // Example: after a refresh page is 1 and loadMore raises it to 2. A parse
                    // failure here returns it to 1, and the following loadMore asks for 2 again.
                    page--
                    refreshView.onLoadMoreFailed(t)
                }
            } else {
                page--
                refreshView.onLoadMoreFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            page--
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }
    }
}
