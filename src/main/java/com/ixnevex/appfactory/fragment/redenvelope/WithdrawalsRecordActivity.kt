/*
 * Lists the signed-in user's withdrawal records through RefreshListActivity. There are no tabs: a
 * single WithdrawalsRecordPresenter is started in onCreate. Each row shows a fixed title with the
 * record's time, amount and status name.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.os.Bundle
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.WithdrawListData

/**
 * The signed-in user's withdrawal records, page by page.
 */
class WithdrawalsRecordActivity : RefreshListActivity<WithdrawListData, WithdrawListData.Withdraw>() {

    override fun getLayoutResID() = R.layout.activity_withdrawals_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is started after super.onCreate, because the list and empty view are found
        // there.
        start(WithdrawalsRecordPresenter(this, this))
    }

    override fun rowsOf(data: WithdrawListData) = data.meta

    override fun pagingOf(data: WithdrawListData) = data.paging

    override fun bindRow(holder: RowHolder, row: WithdrawListData.Withdraw) {
        // Every row carries the same title, since a withdrawal record has no title of its own.
        holder.title.setText(R.string.withdraw_title)
        holder.time.text = row.createTime
        holder.money.text = row.money
        // The status is shown as the text the server sends, not as a code.
        holder.status.text = row.statusName
    }
}
