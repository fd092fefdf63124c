/*
 * Pages through the signed-in user's withdrawal records and delivers each parsed page to a refresh
 * view. refresh resets a shared page counter to 1, and loadMore advances it. Each call goes to
 * withdrawList with the user id and a page size of 10, and each response reaches one of two
 * observers. An observer accepts a response only when its "state" flag is true, parses "data" into
 * WithdrawListData, and reports success or failure to the view. Failed load-mores undo their page
 * step.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.WithdrawListData
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * The context serves only to look up the stored user whose id is sent with every request.
 */
class WithdrawalsRecordPresenter(val refreshView: BaseRefreshContract.BaseRefreshView<WithdrawListData>, context: Context) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG: String = javaClass.simpleName
    private val ziMeiTiApi = DataInvokeUtil.getZiMeiTiApi()
    private val userInfo = UserInfo.getUserInfo(context)

    override fun start() {
        refresh()
    }

    private var page = 1
    private var pageSize = 10

    override fun refresh() {
        // Only the counter is reset here, and a failed refresh leaves it at 1. Calling loadMore
        // first therefore requests page 2 straight away.
        page = 1
        ziMeiTiApi.withdrawList(userInfo.userid,page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(refreshObserver)

    }

    override fun loadMore() {
        // Incremented before the call and decremented on failure, so retrying after an error
        // requests the same page again.
        page++
        ziMeiTiApi.withdrawList(userInfo.userid,page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(loadMoreObserver)
    }

    /**
     * Created once at construction and shared by every refresh request. The Disposable is ignored,
     * so a request in flight is never cancelled from this class.
     */
    private val refreshObserver = object : Observer<JSONObject> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {

            // A missing or non-boolean "state" reads as false and counts as a refusal, so the view
            // gets the full response object.
            val state = t.optBoolean("state")
            if (state) {
                val data = t.optString("data")
                try {
                    val listData = Gson().fromJson(data, WithdrawListData::class.java)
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

        // No response exists on a stream error, so the failure callback receives an empty string
        // in place of the JSONObject.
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
                    val listData = Gson().fromJson(data, WithdrawListData::class.java)
                    refreshView.onLoadMoreSuccess(listData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    // Example: with page at 3 after two load-mores, a parse failure sets it back
                    // to 2. Another loadMore then requests 3 again rather than skipping to 4.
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
