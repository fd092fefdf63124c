/*
 * onCreate sends a signed-out user to sign-in and closes. Otherwise it wires up the two tabs and
 * the history list and asks for page 1 of the history. Each reply arrives in success: page 1
 * replaces the rows and supplies the share QR and address that InviteMyCodeFragment is built with,
 * while later pages append. loading, haveMore and page together keep at most one request out and
 * stop at the last page. myCodeShown lets a page-1 reply rebuild the my-code tab only once the
 * user has opened it.
 */
package com.ixnevex.appfactory.activity.invite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.utils.InvitationCodeDataInvoker
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.newsmodule.utils.LoginUtils
import com.pelrelia.app.user.model.UserInfo

/**
 * The invite screen of a signed-in user: the tab for entering the inviter's code
 * (InviteInputCodeFragment) and the tab with my code, its QR image, the share grid
 * (InviteMyCodeFragment) and my invite history, loaded page by page as it is scrolled.
 */
class InviteActivity : BaseBackActivity(), DataInvokeCallBack<BaseMessageReciver> {

    lateinit var tabInputCode: TextView
    lateinit var tabMyCode: TextView
    lateinit var historyLayout: View
    lateinit var adapter: InviteLogAdapter
    lateinit var userInfo: UserInfo
    /**
     * Built with this activity, which is the DataInvokeCallBack whose success and fault receive
     * the replies.
     */
    val invoker = InvitationCodeDataInvoker(this)
    /**
     * The next history page to request, starting at 1. It advances only after a reply with a true
     * state.
     */
    var page = 1
    /**
     * True while a request is out, so further scrolling does not send a second one.
     */
    var loading = false
    var haveMore = true
    var myCodeShown = false

    override fun getLayoutResID() = R.layout.activity_invite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = UserInfo.getUserInfo(this)
        // When signed out, sign-in opens and this screen closes before any view is looked up, so
        // the lateinit views stay unset.
        if (!userInfo.isLogin) {
            LoginUtils.invokeLogin(this)
            finish()
            return
        }
        tabInputCode = findViewById(R.id.tabInputCode)
        tabMyCode = findViewById(R.id.tabMyCode)
        historyLayout = findViewById(R.id.historyLayout)
        val history = findViewById<RecyclerView>(R.id.inviteHistory)
        adapter = InviteLogAdapter(this)
        history.layoutManager = LinearLayoutManager(this)
        history.adapter = adapter
        history.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll event at the bottom; loadHistory drops the call while a
                // request is out or no page is left.
                if (!recyclerView.canScrollVertically(1)) loadHistory()
            }
        })
        tabInputCode.setOnClickListener { showInputCode() }
        tabMyCode.setOnClickListener { goInvite() }
        showInputCode()
        loadHistory()
    }

    fun showInputCode() {
        tabInputCode.isSelected = true
        tabMyCode.isSelected = false
        historyLayout.visibility = View.GONE
        // Choosing the input tab hides the history and creates a fresh input fragment each time.
        supportFragmentManager.beginTransaction().replace(R.id.inviteContainer, InviteInputCodeFragment()).commit()
    }

    /** Switches to my code and my invite history. */
    fun goInvite() {
        myCodeShown = true
        tabInputCode.isSelected = false
        tabMyCode.isSelected = true
        historyLayout.visibility = View.VISIBLE
        showMyCode()
    }

    private var shareQrcode: String? = null
    private var shareUrl: String? = null

    private fun showMyCode() {
        // Before page 1 arrives the fragment gets a null QR and address; success calls this again
        // with the real values. The isFinishing check avoids committing to a closing screen.
        if (myCodeShown && !isFinishing) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.inviteContainer, InviteMyCodeFragment.newInstance(shareQrcode, shareUrl)).commit()
        }
    }

    fun loadHistory() {
        if (loading || !haveMore) return
        loading = true
        // Pages of 10 rows, requested with the user's token and id.
        invoker.inviteHistory(userInfo.token, userInfo.userid, page, 10)
    }

    override fun success(data: BaseMessageReciver) {
        loading = false
        val history = data as InviteHistoryReciver
        // A reply with a false state ends paging, so no further page is requested, even on scroll.
        if (!history.state) {
            haveMore = false
            return
        }
        // For example, after pages 1 and 2 have loaded, page is 3 and the next request asks for
        // page 3.
        if (page == 1) {
            adapter.setData(history.metas)
            shareQrcode = history.share_qrcode
            shareUrl = history.share_url
            showMyCode()
        } else {
            adapter.addData(history.metas)
        }
        haveMore = history.haveMore()
        page++
    }

    override fun fault(reason: Any?) {
        // Only the flag is cleared and page stays the same, so the same page is requested again on
        // the next scroll to the bottom.
        loading = false
    }
}
