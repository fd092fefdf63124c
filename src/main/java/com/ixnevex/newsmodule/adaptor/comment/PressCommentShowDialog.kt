/*
 * Shows an action dialog for a pressed comment. It inflates its layout, makes itself the click
 * listener of every direct child of contentwrapper, forwards copy, reply, share, delete and
 * share-poster clicks (icon or label) to selectListen, and then dismisses. Callers can toggle the
 * share and delete rows with setShareVisible and setDeleteVisible. These rely on the lateinit
 * views, which init binds during construction.
 */
package com.ixnevex.newsmodule.adaptor.comment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.CommentPopFactroy
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class PressCommentShowDialog(context: Context) : Dialog(context, R.style.ProgressDialogStyle), View.OnClickListener {
    private lateinit var deleteImg: View
    private lateinit var deleteText: View
    private lateinit var shareImg: View
    private lateinit var shareText: View
    var selectListen: CommentPopFactroy.OnSelectListener? = null
    /**
     * Clicks on ids not listed here still reach the final dismiss, so tapping any child of
     * contentwrapper closes the dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> {
                dismiss()
            }
            R.id.copy, R.id.copyTxt-> {
                selectListen?.onCopy()
            }
            R.id.reply, R.id.replyTxt -> {
                selectListen?.onReply()
            }

            R.id.share, R.id.shareTxt -> {
                selectListen?.onShare()
            }


            R.id.delete, R.id.deleteTxt -> {
                selectListen?.onDelete()
            }
            R.id.share_poster, R.id.sharePosterTxt -> {
                selectListen?.onSharePoster()
            }
        }
        dismiss()
    }

    /**
     * The icon and its label always change together, so a row never shows one without the other.
     */
    fun setShareVisible(show: Boolean) {
        if (show) {
            shareImg.visibility = View.VISIBLE
            shareText.visibility = View.VISIBLE
        } else {
            shareImg.visibility = View.GONE
            shareText.visibility = View.GONE
        }
    }

    fun setDeleteVisible(show: Boolean) {
        if (show) {
            deleteImg.visibility = View.VISIBLE
            deleteText.visibility = View.VISIBLE
        } else {
            deleteImg.visibility = View.GONE
            deleteText.visibility = View.GONE
        }
    }

    init {
        setContentView(R.layout.presscommentshowdialog)
        val wrapper = findViewById<ViewGroup>(R.id.contentwrapper)
        // Only direct children of contentwrapper get the listener, so a view nested deeper never
        // reaches onClick.
        for (index in 0 until wrapper.childCount) {
            val child = wrapper.getChildAt(index)
            child.setOnClickListener(this)
        }


        deleteImg = findViewById<View>(R.id.delete)
        deleteText = findViewById<View>(R.id.deleteTxt)
        shareImg = findViewById<View>(R.id.share)
        shareText = findViewById<View>(R.id.shareTxt)
        // A logged-out user always gets the delete row made visible here. For a logged-in user,
        // the row keeps the layout's visibility until setDeleteVisible is called.
        var isLogin = UserInfo.getUserInfo(context).isLogin
        if (!isLogin) {
            deleteImg.visibility = View.VISIBLE
            deleteText.visibility = View.VISIBLE
        }


        val sharePosterText = findViewById<View>(R.id.sharePosterTxt)
        val sharePosterImg = findViewById<View>(R.id.share_poster)

        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        // The poster share entries stay hidden regardless of the server setting
        appServerConfigInfo.share_poster
        sharePosterText.visibility = View.GONE
        sharePosterImg.visibility = View.GONE

    }
}
