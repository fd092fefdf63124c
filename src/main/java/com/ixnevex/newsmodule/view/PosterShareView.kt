/*
 * Builds a share poster as a stack of child views. loadPosterImage fetches the background with
 * Glide and, on success or failure, calls layoutPoster, which clears the view and rebuilds it.
 * Every box in pointView is scaled by this view's width over the background's width, and that
 * width is read when the image arrives. pointContent turns each point into a view by its type, and
 * qrCode renders a link as a bitmap.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.ixnevex.newsmodule.adaptor.comment.ShareCommentItem

/**
 * A share poster: the template's background image scaled to this view's width, with each
 * pointView drawn in its box (given in the background image's pixels): a title or text, an image,
 * a QR code of a link, a comment with its author, or a given view.
 */
class PosterShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var pointView: MutableList<PointView> = mutableListOf()

    /** Loads the background, then lays the poster out on it (on a white ground if it can't be had). */
    fun loadPosterImage(url: String?) {
        // With no URL there is nothing to fetch, so the poster is laid out at once on a white
        // ground at scale 1.
        if (TextUtils.isEmpty(url)) {
            layoutPoster(null)
            return
        }
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                layoutPoster(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                layoutPoster(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun layoutPoster(background: Bitmap?) {
        removeAllViews()
        // Maps background pixels to view pixels: a 1080 px wide background in a 540 px wide view
        // gives a scale of 0.5, so a box from (100,200) to (300,260) becomes 100×30 px at margins
        // (50,100). A view with no width yet gives a scale of 0.
        val scale = if (background != null && background.width > 0) width.toFloat() / background.width else 1f
        val back = ImageView(context)
        back.scaleType = ImageView.ScaleType.FIT_XY
        if (background != null) {
            back.setImageBitmap(background)
            // The view's height follows the background's aspect ratio: a 1080×1920 image at scale
            // 0.5 makes the view 960 px tall.
            layoutParams = layoutParams.apply { height = (background.height * scale).toInt() }
        } else {
            back.setBackgroundColor(Color.WHITE)
        }
        addView(back, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (point in pointView) {
            val w = ((point.brP.x - point.tlP.x) * scale).toInt()
            val h = ((point.brP.y - point.tlP.y) * scale).toInt()
            val view = pointContent(point, w, h) ?: continue
            (view.parent as? ViewGroup)?.removeView(view)
            val lp = LayoutParams(w, h)
            lp.leftMargin = (point.tlP.x * scale).toInt()
            lp.topMargin = (point.tlP.y * scale).toInt()
            addView(view, lp)
        }
    }

    private fun pointContent(point: PointView, w: Int, h: Int): View? = when (point.type) {
        PointType.Title -> text(point.value.toString(), true)
        PointType.Content -> text(point.value.toString(), false)
        PointType.Image -> ImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(point.value.toString()).into(it)
        }
        // The code is drawn square at the box's smaller side, so a 200×150 box gets a 150 px code.
        PointType.QrCode -> ImageView(context).also { it.setImageBitmap(qrCode(point.value.toString(), minOf(w, h))) }
        // For this type the value must be a ShareCommentItem, and for LayoutView it must be a
        // View; any other value throws a ClassCastException.
        PointType.CommentContent -> (point.value as ShareCommentItem).let { comment ->
            LinearLayout(context).also {
                it.orientation = LinearLayout.VERTICAL
                it.addView(text(comment.content, false))
                it.addView(text("—— " + comment.author, false).also { author -> author.gravity = Gravity.END })
            }
        }
        PointType.LayoutView -> point.value as View
        else -> null
    }

    private fun text(value: String, bold: Boolean) = TextView(context).also {
        it.text = value
        it.setTextColor(Color.BLACK)
        it.ellipsize = TextUtils.TruncateAt.END
        if (bold) it.setTypeface(it.typeface, Typeface.BOLD)
    }

    /** The QR code of text, size pixels square. */
    private fun qrCode(text: String, size: Int): Bitmap {
        // Side is at least 1, since a zero-size box would otherwise ask createBitmap for a 0×0
        // bitmap, which it rejects.
        val side = maxOf(size, 1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, mapOf(EncodeHintType.MARGIN to 1))
        // The pixels run row by row: index i is column i % side and row i / side, so with a side
        // of 3, index 5 reads cell (2,1).
        val pixels = IntArray(side * side) { if (matrix[it % side, it / side]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
    }
}
