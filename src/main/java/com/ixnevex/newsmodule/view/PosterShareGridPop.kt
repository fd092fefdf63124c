/*
 * Popup that builds a share poster from a PosterShareBean and then saves or shares it as an image.
 * Each update method parses the bean's "x,y" corner strings into Points and pairs them with
 * content in PointView regions. It hands that list to shareView, clears the view's children and,
 * 300 ms later, asks it to load the background image. saveImage and shareImage then work on
 * whatever shareView holds when they are called. The spider variant also shrinks the parent once
 * by padding it.
 */
package com.ixnevex.newsmodule.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import com.ixnevex.assembly.util.BitmapUtil
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.comment.ShareCommentItem
import com.ixnevex.reslib.enums.PosterShareBean
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import org.jetbrains.anko.doAsync

class PosterShareGridPop(context: Context) : SharePopGridWindow(context) {


    var isPosterShareMode = false;
    /**
     * Both views are looked up once, when the popup is constructed, and reused for every poster.
     */
    var shareView: PosterShareView = contentView.findViewById(R.id.shareView)
    var shareViewParent: View = contentView.findViewById(R.id.shareViewParent)

    override fun getResLayoutId() = R.layout.popwin_share_posterimage

    override fun show(anchor: View?) {
        // Clears children left from a previous poster before the popup appears.
        shareView.removeAllViews();
        super.show(anchor)
    }

    override fun dismiss() {
        // Drops the click listener on shareView when the popup closes.
        shareView.setOnClickListener(null)
        super.dismiss()
    }

    /**
     * Article poster with title, content and QR regions. Every coordinate string must be two
     * comma-separated integers: "120,340" becomes Point(120, 340). Fewer than two parts throws
     * IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    fun updateData(posterShareBean: PosterShareBean, article: ArticleItem) {
        val tlP1 = posterShareBean.title_coordinate_top_left.split(",")
        val brP1 = posterShareBean.title_coordinate_lower_right.split(",")
        val tl1 = Point(tlP1[0].toInt(), tlP1[1].toInt())
        val br1 = Point(brP1[0].toInt(), brP1[1].toInt())
        val titlePoint = PointView(tl1, br1, PointType.Title, article.title)

        val tlP2 = posterShareBean.content_coordinate_top_left.split(",")
        val brP2 = posterShareBean.content_coordinate_lower_right.split(",")
        val tl2 = Point(tlP2[0].toInt(), tlP2[1].toInt())
        val br2 = Point(brP2[0].toInt(), brP2[1].toInt())
        // A share_poster of type "pic" makes an Image region. Any other type, or a null
        // share_poster, makes a text Content region, with "" as its value when share_poster is
        // null.
        val contentType = if ("pic" == article.share_poster?.type) PointType.Image else PointType.Content
        val contentPoint = PointView(tl2, br2, contentType, article.share_poster?.value ?: "")

        val tlP3 = posterShareBean.qr_coordinate_top_left.split(",")
        val brP3 = posterShareBean.qr_coordinate_lower_right.split(",")
        val tl3 = Point(tlP3[0].toInt(), tlP3[1].toInt())
        val br3 = Point(brP3[0].toInt(), brP3[1].toInt())
        val qrPoint = PointView(tl3, br3, PointType.QrCode, article.url)
        // Regions are stored in the order title, content, QR code.
        shareView.pointView = mutableListOf<PointView>(titlePoint, contentPoint, qrPoint);
        shareView.removeAllViews();
        // The background load is posted 300 ms later rather than run inline.
        shareView.postDelayed(Runnable { shareView.loadPosterImage(posterShareBean.back_img) }, 300)
    }

    /**
     * Makes the padding below apply only once per popup instance, so repeated spider updates do
     * not keep shrinking the parent.
     */
    var resized = false;
    /**
     * Spider variant: no title region. The content area is a LayoutView region that carries the
     * given view itself.
     */
    fun updateSpiderData(posterShareBean: PosterShareBean, article: ArticleItem, spiderView: View) {
        val tlP2 = posterShareBean.content_coordinate_top_left.split(",")
        val brP2 = posterShareBean.content_coordinate_lower_right.split(",")
        val tl2 = Point(tlP2[0].toInt(), tlP2[1].toInt())
        val br2 = Point(brP2[0].toInt(), brP2[1].toInt())
        val contentPoint = PointView(tl2, br2, PointType.LayoutView, spiderView)

        val tlP3 = posterShareBean.qr_coordinate_top_left.split(",")
        val brP3 = posterShareBean.qr_coordinate_lower_right.split(",")
        val tl3 = Point(tlP3[0].toInt(), tlP3[1].toInt())
        val br3 = Point(brP3[0].toInt(), brP3[1].toInt())
        val qrPoint = PointView(tl3, br3, PointType.QrCode, article.url)
        shareView.pointView = mutableListOf<PointView>(contentPoint, qrPoint);

        shareView.removeAllViews();

        shareView.postDelayed(Runnable {
            if (!resized) {
                resized = true;
                var scaleP = 0.87f
                // Worked numbers: for a parent 1000 px tall and 600 px wide, the top and bottom
                // padding is (1000 − 870) / 2 = 65. The side padding is (600 − 522) / 2 = 39,
                // leaving 87% of each dimension for the poster.
                val topMargin = (shareViewParent.height - shareViewParent.height * (scaleP)).div(2).toInt()
                val xMargin = (shareViewParent.width - shareViewParent.width * (scaleP)).div(2).toInt()
                shareViewParent.setPaddingRelative(xMargin, topMargin, xMargin, topMargin)
            }

            shareView.loadPosterImage(posterShareBean.back_img)
        }, 300)
    }

    /**
     * Comment poster: the title and QR url come from the comment item, and the whole item becomes
     * the CommentContent region's value.
     */
    fun updateData(posterShareBean: PosterShareBean, article: ShareCommentItem) {
        val tlP1 = posterShareBean.title_coordinate_top_left.split(",")
        val brP1 = posterShareBean.title_coordinate_lower_right.split(",")
        val tl1 = Point(tlP1[0].toInt(), tlP1[1].toInt())
        val br1 = Point(brP1[0].toInt(), brP1[1].toInt())
        val titlePoint = PointView(tl1, br1, PointType.Title, article.title)

        val tlP2 = posterShareBean.content_coordinate_top_left.split(",")
        val brP2 = posterShareBean.content_coordinate_lower_right.split(",")
        val tl2 = Point(tlP2[0].toInt(), tlP2[1].toInt())
        val br2 = Point(brP2[0].toInt(), brP2[1].toInt())
        val contentPoint = PointView(tl2, br2, PointType.CommentContent, article)

        val tlP3 = posterShareBean.qr_coordinate_top_left.split(",")
        val brP3 = posterShareBean.qr_coordinate_lower_right.split(",")
        val tl3 = Point(tlP3[0].toInt(), tlP3[1].toInt())
        val br3 = Point(brP3[0].toInt(), brP3[1].toInt())
        val qrPoint = PointView(tl3, br3, PointType.QrCode, article.url)
        shareView.pointView = mutableListOf<PointView>(titlePoint, contentPoint, qrPoint);
        shareView.removeAllViews();
        shareView.postDelayed(Runnable { shareView.loadPosterImage(posterShareBean.back_img) }, 300)
    }

    // 异步保存图片
    fun saveImage() {
        // Anko's doAsync runs the save on a background thread.
        doAsync {
            saveImageTask(shareView)
        }
    }

    // 分享图片，分享结束后关闭弹窗
    fun shareImage(share_media: SHARE_MEDIA) {
        // Any outcome of the share, whether cancelled, completed or failed, closes the popup.
        shareImage(share_media, object : SocialShareControl.SocialShareListener {
            override fun shareCancel(platform: String?) {
                dismiss()
            }

            override fun shareComplete() {
                dismiss()
            }

            override fun shareError(platform: String?, t: Throwable?) {
                dismiss()
            }

        })
    }

    fun shareImage(share_media: SHARE_MEDIA, listener: SocialShareControl.SocialShareListener? = null) {
        // Captures shareView as currently rendered.
        val bitmap: Bitmap = BitmapUtil.convertViewToBitmap(shareView);
        // The cast throws if the search does not return an Activity.
        val activity = ViewUtils.searchTintContextHostActivity(shareView.context) as Activity
        SocialShareControl.share(activity, share_media, bitmap)
        // A null listener is passed through as is.
        SocialShareControl.addSocialShareListener(listener)
    }
}
