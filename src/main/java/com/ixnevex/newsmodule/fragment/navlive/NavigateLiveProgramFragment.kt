/*
 * Shows the program schedule for one video id and date in a RecyclerView, fetched through
 * VideoLiveProgramListInvoker and reported to a parent NavigateLiveFragment. initView builds the
 * list and its click handling, and initOther reads the arguments and hands them to updateDate.
 * updateDate cancels the previous request, restores the saved replay selection for the key made
 * from videoId and date, empties the list and starts a new request. A non-empty result starts a
 * timer that redraws the list every ten seconds. onDestroy cancels the request, clears the data
 * and stops the timer.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.utils.VideoLiveProgramListInvoker

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 直播-导波-节目单
 */
class NavigateLiveProgramFragment : BaseFragment() {


    /**
     * Argument keys that initOther reads to pick the first video id and date.
     */
    companion object {
        const val VideoID = "VideoId"
        const val Date = "Date"
    }

    private var programListInvoker: VideoLiveProgramListInvoker? = null
    internal var programList: RecyclerView? = null
    private var noProgram: TextView? = null
    /**
     * Holds videoId concatenated with date, so "v1" and "d" give "v1d". It is the key for
     * chooseIndexMap and is set only by updateDate.
     */
    var currentDate: String? = null
    /**
     * In the adapter's chooseIndex, -1 means no replay row is selected, which is the live state.
     */
    internal var adapter: NavLiveProgramListAdapter? = null
    private var timerDisposable: Disposable? = null

    // selected replay index per video id + date key
    private var chooseIndexMap: MutableMap<String, Int> = HashMap()

    override fun getLayoutResID(): Int {
        return R.layout.navigate_liveprogram
    }

    override fun initView() {
        programList = findViewById(R.id.programList)
        noProgram = findViewById(R.id.noProgram)

        if (programList != null) {
            programList!!.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        }

        adapter = NavLiveProgramListAdapter(activity)

        if (programList != null) {
            programList!!.adapter = adapter
        }

        adapter!!.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(position: Int, isLongClick: Boolean, recyclerAdapter: BaseRecyclerAdapter<Any>) {
                // The clicked item's guide state decides the branch. Clicks on items in any other
                // state only trigger the redraw at the end.
                val state = ProgramListItem.getItemState(this@NavigateLiveProgramFragment.adapter!!.getItem(position))
                if (state == ProgramListItem.GuideItemState.REPLAY) {
                    if (position != adapter!!.chooseIndex) {//重复点击  直播/重播会刷新 需要判断
                        // The selection is stored in both the adapter and the map, so a later
                        // updateDate with the same key restores this row.
                        adapter!!.chooseIndex = position
                        chooseIndexMap[currentDate!!] = position
                        if (parentFragment != null && parentFragment is NavigateLiveFragment) {
                            (parentFragment as NavigateLiveFragment).handleReplay(this@NavigateLiveProgramFragment.adapter!!.getItem(position))
                        }
                    }
                } else if (state == ProgramListItem.GuideItemState.LIVE) {
                    // A live row acts only while a replay is selected. It clears the selection and
                    // passes the clicked live item to the parent's handleReplay.
                    if (adapter!!.chooseIndex != -1) {
                        adapter!!.chooseIndex = -1
                        chooseIndexMap[currentDate!!] = -1
                        if (parentFragment != null && parentFragment is NavigateLiveFragment) {
                            (parentFragment as NavigateLiveFragment).handleReplay(this@NavigateLiveProgramFragment.adapter!!.getItem(position))
                        }
                    }
                }
                // The redraw runs on every click, including clicks that change nothing.
                adapter!!.notifyDataSetChanged()

            }
        })
    }

    override fun initOther() {
        super.initOther()

        val videoId = fragmentArguments.getString(VideoID)
        val date = fragmentArguments.getString(Date)
        // Both arguments must be non-null and non-empty. Otherwise only the empty-state text is
        // shown and no request is made.
        if (videoId != null && videoId.isNotEmpty() && date != null && date.isNotEmpty()) {
            updateDate(videoId, date)
        } else {
            setNoProgramListVisible(View.VISIBLE)
        }
    }

    /**
     * JvmOverloads adds a Java overload without isChangeChannel, which defaults to false.
     */
    @JvmOverloads
    fun updateDate(videoId: String, date: String, isChangeChannel: Boolean = false) {
        currentDate = videoId + date
        //节目单请求
        if (programListInvoker != null) {
            programListInvoker!!.destory()
        }

        // A channel change drops the saved selections for every key. Otherwise a saved index above
        // -1 is restored: with the map {"v1d": 3}, row 3 is selected. A missing key or -1 stores
        // and applies -1.
        if (isChangeChannel) {
            adapter!!.chooseIndex = -1
            chooseIndexMap.clear()
            chooseIndexMap[currentDate!!] = -1
        } else {
            if (chooseIndexMap.containsKey(currentDate!!) && chooseIndexMap[currentDate!!]!! > -1) {
                adapter!!.chooseIndex = chooseIndexMap[currentDate!!]!!
            } else {
                chooseIndexMap[currentDate!!] = -1
                adapter!!.chooseIndex = -1
            }
        }
        // Rows from the previous key are removed before the new request, so they do not stay
        // visible while it loads.
        if (adapter != null && adapter!!.data != null) {
            adapter!!.data.clear()
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        // The timer stays off until a non-empty list arrives.
        clearTimer()
        programListInvoker = VideoLiveProgramListInvoker(object : DataInvokeCallBack<Any?> {
            override fun success(data: Any?) {}; override fun fault(reason: Any?) {}
            override fun handleCallBack(type: DataInvokeCallBack.EventDateType, data: Any) {
                when (type) {
                    DataInvokeCallBack.EventDateType.SUCCESS_PROGRAM_LIST -> {
                        // Any payload that is not a List is treated as an empty list.
                        var datalist: List<ProgramListItem> = if (data != null && data is List<*>) {
                            data as List<ProgramListItem>
                        } else {
                            ArrayList()
                        }

                        // A non-empty list hides the empty text and starts the refresh timer. An
                        // empty list shows the empty text and stops the timer.
                        if (datalist != null && datalist.isNotEmpty()) {
                            adapter!!.setNewData(datalist.toMutableList())
                            adapter!!.notifyDataSetChanged()
                            setNoProgramListVisible(View.GONE)
                            timerUpdateProgramList()
                        } else {
                            datalist = ArrayList()
                            adapter!!.setNewData(datalist.toMutableList())
                            adapter!!.notifyDataSetChanged()
                            setNoProgramListVisible(View.VISIBLE)
                            clearTimer()
                        }

                        // The parent receives the list, which may be empty. On a failed request it
                        // receives true instead.
                        if (parentFragment != null && parentFragment is NavigateLiveFragment) {
                            (parentFragment as NavigateLiveFragment).onProgramRequestFinish(datalist)
                        }
                    }

                    DataInvokeCallBack.EventDateType.FAIL_PROGRAM_LIST -> {
                        if (parentFragment != null && parentFragment is NavigateLiveFragment) {
                            (parentFragment as NavigateLiveFragment).onProgramRequestFinish(true)
                        }
                    }
                }
            }
        })
        // The request is started only after the callback invoker has been created and stored.
        programListInvoker!!.getLiveVideoProgramList(videoId, date)
    }

    internal fun setNoProgramListVisible(visible: Int) {
        if (noProgram != null) {
            noProgram!!.visibility = visible
        }
    }

    /**
     * Seconds between the timer's list redraws.
     */
    private val interval = 10L
    override fun onDestroy() {
        super.onDestroy()

        if (programListInvoker != null) {
            programListInvoker!!.destory()
        }
        if (adapter != null && adapter!!.data != null) {
            adapter!!.data.clear()
        }
        clearTimer()
    }

    internal fun timerUpdateProgramList() {
        clearTimer()
        // The first tick has zero delay, so the list redraws at once and then every interval
        // seconds. No new data is fetched. clearTimer runs first, so only one timer is ever
        // active.
        timerDisposable = Observable.interval(0, interval, TimeUnit.SECONDS)
                .compose<Long>(RxUtils.schedulersTransformer())
                .subscribe { aLong ->
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                }
    }

    private fun clearTimer() {
        // The subscription is disposed only if it is still active. The field keeps the old
        // reference, so the isDisposed check lets repeated calls do nothing.
        if (timerDisposable != null && !timerDisposable!!.isDisposed()) {
            if (timerDisposable != null) {
                timerDisposable!!.dispose()
            }
        }
    }
}
