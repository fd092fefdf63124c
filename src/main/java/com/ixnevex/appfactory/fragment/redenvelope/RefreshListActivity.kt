/*
 * Shows money records in a RecyclerView, page by page, driven by a BaseRefreshPresenter that the
 * subclass passes to start. The presenter reports back through the refresh and load-more
 * callbacks. A refresh clears the rows, and every page is added to the shared rows list that
 * RowAdapter draws. Two flags, loading and haveMore, stop the scroll listener from asking for
 * another page while a request is pending or after the last page.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseRefreshContract
import com.ixnevex.appfactory.R
import com.ixnevex.model.Paging
import com.ixnevex.model.activity.BaseBackActivity
import org.json.JSONObject

/**
 * Base of the paged money-record screens: shows the rows that a BaseRefreshPresenter loads, the
 * first page on start and the next one when the list is scrolled to its end.
 */
abstract class RefreshListActivity<T, R> : BaseBackActivity(), BaseRefreshContract.BaseRefreshView<T> {

    /**
     * Set by start; the scroll listener can't use it earlier, because haveMore stays false until a
     * page arrives.
     */
    lateinit var presenter: BaseRefreshContract.BaseRefreshPresenter
    lateinit var emptyView: TextView
    val rows = ArrayList<R>()
    val adapter = RowAdapter()
    /**
     * True from start or loadMore until a success or failure callback, so reaching the end twice
     * while a request is pending asks only once.
     */
    var loading = false
    /**
     * Set from each page's paging, and false when the page has no paging.
     */
    var haveMore = false

    /** The page's rows and its paging. */
    abstract fun rowsOf(data: T): List<R>?

    abstract fun pagingOf(data: T): Paging?

    /** Fills a row view (item_money_record). */
    abstract fun bindRow(holder: RowHolder, row: R)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emptyView = findViewById(R.id.emptyView)
        val list = findViewById<RecyclerView>(R.id.recordList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't move further down, which
                // means its end is showing.
                if (!recyclerView.canScrollVertically(1) && !loading && haveMore) {
                    loading = true
                    presenter.loadMore()
                }
            }
        })
    }

    /** Starts a presenter (a new one replaces the rows shown). */
    fun start(presenter: BaseRefreshContract.BaseRefreshPresenter) {
        this.presenter = presenter
        loading = true
        presenter.start()
    }

    override fun onRefreshSuccess(data: T) {
        // A refresh replaces the rows, which is how a new presenter from start swaps out the list.
        rows.clear()
        showPage(data)
    }

    override fun onLoadMoreSuccess(data: T) {
        showPage(data)
    }

    private fun showPage(data: T) {
        loading = false
        rowsOf(data)?.let { rows.addAll(it) }
        val paging = pagingOf(data)
        // For example, currentPage 2 of lastPage 3 gives true, so the next page can load; 3 of 3
        // gives false.
        haveMore = paging != null && paging.currentPage < paging.lastPage
        adapter.notifyDataSetChanged()
        // The text is set again on every page, because a refresh failure replaces it with an error
        // message.
        emptyView.setText(R.string.record_empty)
        emptyView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRefreshFailed(error: Any?) {
        loading = false
        // After a failed refresh the list is empty and the empty view shows the reason instead.
        rows.clear()
        adapter.notifyDataSetChanged()
        emptyView.text = messageOf(error)
        emptyView.visibility = View.VISIBLE
    }

    override fun onLoadMoreFailed(error: Any?) {
        // The rows and haveMore are kept, so a later scroll that reaches the end calls loadMore
        // again.
        loading = false
    }

    /** The server's message of a refused request, or the network failure text. */
    private fun messageOf(error: Any?): String {
        // For a JSONObject error this is its "message", and optString gives "" when the key is
        // missing. Any other error gives null.
        val message = (error as? JSONObject)?.optString("message")
        // A null or empty message falls back to the fixed load-failed text.
        return if (message.isNullOrEmpty()) getString(R.string.record_load_failed) else message
    }

    inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_money_record, parent, false))

        override fun getItemCount() = rows.size

        /**
         * Each subclass fills the row views through bindRow.
         */
        override fun onBindViewHolder(holder: RowHolder, position: Int) = bindRow(holder, rows[position])
    }

    /**
     * Every screen uses the same four views from item_money_record.
     */
    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.recordTitle)
        val time: TextView = itemView.findViewById(R.id.recordTime)
        val money: TextView = itemView.findViewById(R.id.recordMoney)
        val status: TextView = itemView.findViewById(R.id.recordStatus)
    }
}
