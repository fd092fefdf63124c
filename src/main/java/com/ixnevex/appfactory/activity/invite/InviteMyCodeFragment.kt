/*
 * Shows a QR code image and the user's invitation code, and offers a share popup for an invite
 * link. onCreateView reads the two arguments, loads the image, and builds an ArticleItem from
 * server config and user info. It then calls initShare, which creates the popup and its grid data.
 * Tapping the share view opens the popup. Tapping a grid item goes to onItemClick, which hands the
 * same shareGridDataUtil and articleItem to ShareGridClickUtil, so both must be set up before any
 * tap.
 */
package com.ixnevex.appfactory.activity.invite

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.appfactory.R
import com.ixnevex.assembly.views.NetImageViewE
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.utils.SBShareUtils
import com.ixnevex.newsmodule.utils.ShareGridClickUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow

import java.net.URLEncoder

class InviteMyCodeFragment : Fragment(), AdapterView.OnItemClickListener {

    var sharePopGridWindow: SharePopGridWindow? = null

    //分享数据
    var shareGridDataUtil: ShareGridDataUtil? = null

    var ass_image: NetImageViewE? = null
    var inviteCode: TextView? = null
    var share: View? = null
    var share_qrcode: String? = null
    var share_url: String? = null

    /**
     * Filled in by onCreateView with title, summary, logo and url, and read again in onItemClick
     * when a share target is picked.
     */
    var articleItem: ArticleItem? = null

    companion object {
        /**
         * Stores both values in the arguments under keys that onCreateView reads back; a null
         * value is stored as null.
         */
        fun newInstance(share_qrcode: String?, share_url: String?): InviteMyCodeFragment {
            val fragment = InviteMyCodeFragment()
            val args = Bundle()
            args.putString("share_qrcode", share_qrcode)
            args.putString("share_url", share_url)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_invite_my_code, container, false)
        ass_image = rootView.findViewById(R.id.ass_image)
        inviteCode = rootView.findViewById(R.id.inviteCode)
        share = rootView.findViewById(R.id.share)

        share_qrcode = arguments?.getString("share_qrcode")
        share_url = arguments?.getString("share_url")
        ass_image?.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground()
        ass_image?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        ass_image?.setDefaultRes()
        // The default background and drawable are set first, so the placeholder settings are in
        // place before loading the QR code.
        ass_image?.load(share_qrcode)


        articleItem = ArticleItem()
        val app_title = AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).app_title
        val app_summary =
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).app_summary

        if (TextUtils.isEmpty(app_title)) {
            articleItem?.title = getString(R.string.app_name)
        } else {
            articleItem?.title = app_title
        }
        if (TextUtils.isEmpty(app_summary)) {
            // A null or empty server summary becomes a space followed by a tab instead of an empty
            // string.
            articleItem?.summary = " \t"
        } else {
            articleItem?.summary = app_summary
        }
        val userInfo = UserInfo.getUserInfo(requireContext())
        inviteCode?.text = userInfo.invitationCode
        articleItem?.logo = share_qrcode

        // Picks the query separator, so "h/p?a=1" gets "&appName=..." appended and "h/p" gets
        // "?appName=...". Each added value is URL-encoded as UTF-8, so spaces and non-ASCII
        // characters become percent escapes.
        var splitFlag = "?"
        if (share_url.toString().contains("?")) splitFlag = "&"
        articleItem?.url =
            ("${share_url}${splitFlag}" + "appName=${
                URLEncoder.encode(
                    getString(R.string.app_name), "UTF-8"
                )
            }" + "&invitationCode=${
                URLEncoder.encode(
                    userInfo.invitationCode, "UTF-8"
                )
            }" + "&phoneNumber=${
                URLEncoder.encode(
                    userInfo.mobile, "UTF-8"
                )
            }")
        share?.visibility = View.VISIBLE
        // The popup is created in initShare, which runs before onCreateView returns, so it exists
        // by the time a click arrives.
        share?.setOnClickListener {
            sharePopGridWindow?.show(rootView)
        }
        // The cast below needs the layout to give the share view a GradientDrawable background, or
        // it throws.
        val tintColor = DefaultBgUtil.getTintColor(requireContext())
        (share?.background as GradientDrawable).setColor(tintColor)
        initShare()
        return rootView

    }

    /**
     * Uses SBShareUtils as the grid data source and registers this fragment as the item listener.
     * Items are removed before the list is handed to the popup, so the popup only sees what
     * remains.
     */
    protected fun initShare() {
        shareGridDataUtil = SBShareUtils()
        sharePopGridWindow = SharePopGridWindow(requireContext())
        //条目点击事件
        sharePopGridWindow?.setShareGirdListener(this)
        //条目数据
        shareGridDataUtil?.initBaseShareGridData(requireContext())

        //去掉评论按钮
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Comment)
        //去掉收藏按钮
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Collection)
        //去掉赞按钮
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Likes)
        //赋值给分享模块
        sharePopGridWindow?.setShareGridAdaptorData(shareGridDataUtil?.BaseShareGridData)
    }


    /**
     * The position indexes the grid data left after the removals in initShare; a fresh empty
     * CatalogItem and a null last argument go along with the shared article.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val catalogItem = CatalogItem()

        ShareGridClickUtil.ShareGridClickHandle(
            shareGridDataUtil, position, articleItem, catalogItem, requireActivity(), null
        )
    }
}
