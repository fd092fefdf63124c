/*
 * Lists the signed-in user's red envelopes for one status at a time, using RefreshListActivity for
 * paging and display. Two tabs choose the status by their index. Each choice starts a new
 * MyReceivedRedEnvelopePresenter, whose first page replaces the rows shown. Each row's status text
 * is taken from the label of the matching tab.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.os.Bundle
import android.widget.TextView
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeListData

/**
 * The red envelopes the signed-in user received, by status (tabs: not withdrawn, withdrawn), page
 * by page.
 */
class MyReceivedRedEnvelopeActivity : RefreshListActivity<RedEnvelopeListData, RedEnvelopeListData.RedEnvelope>() {

    /**
     * Set in onCreate before the first showStatus, because showStatus and bindRow both read it.
     */
    lateinit var tabs: List<TextView>

    override fun getLayoutResID() = R.layout.activity_my_received_red_envelope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabs = listOf(findViewById(R.id.tabNotWithdrawn), findViewById(R.id.tabWithdrawn))
        // A tab's index in the list is the status it asks for: the first tab is 0, the second is
        // 1.
        tabs.forEachIndexed { status, tab -> tab.setOnClickListener { showStatus(status) } }
        // The first tab is selected and loaded when the screen opens.
        showStatus(0)
    }

    /** Shows the envelopes of that status: 0 not withdrawn, 1 withdrawn. */
    fun showStatus(status: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == status }
        // There is no guard here, so tapping the tab that is already selected reloads it from its
        // first page.
        start(MyReceivedRedEnvelopePresenter(this, this, status))
    }

    override fun rowsOf(data: RedEnvelopeListData) = data.meta

    override fun pagingOf(data: RedEnvelopeListData) = data.paging

    override fun bindRow(holder: RowHolder, row: RedEnvelopeListData.RedEnvelope) {
        holder.title.text = row.title
        holder.time.text = row.createTime
        holder.money.text = row.money
        // A status of 0 or 1 shows that tab's label; any other value makes getOrNull return null,
        // and the status text is left empty.
        holder.status.text = tabs.getOrNull(row.status)?.text
    }
}
