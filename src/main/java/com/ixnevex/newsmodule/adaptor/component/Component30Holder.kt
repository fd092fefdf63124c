/*
 * Binds one component row: the image area is sized to the screen width and the component's aspect
 * ratio, a CatalogItem and show-switch are filled from the component, and the first element of its
 * JSON array is parsed into an ArticleItem that drives the title, date, count, type-tag and source
 * labels. The element's icon is loaded as a bitmap and drawn, cropped, as the background of the
 * nearest enclosing ListView or RecyclerView. bindViewHolder and onViewAttachedToWindow meet
 * through originalBitMap and parentView: whichever of the image load and the attach finishes
 * second applies the background, so the two may happen in either order. Clicks hand the parsed
 * item and the catalog to NewsItemClickUtils.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewParent
import android.view.ViewStub
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.NewsType
import com.ixnevex.model.news.ShowSwitch
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.newsmodule.utils.NewsTypeTitle
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.GlobalSwitch

import java.text.DecimalFormat

import org.apache.commons.lang3.ArrayUtils
import org.json.JSONArray

open class Component30Holder(itemView:View) :RecyclerView.ViewHolder(itemView),View.OnAttachStateChangeListener {
    /**
     * Reused across binds: each bind overwrites its id, type, style and name, and the click
     * listener passes this same instance.
     */
    var catalogItem = CatalogItem()

    protected var appfacSpecialIcon: Drawable? = null
    /**
     * Mutable copy of the last loaded icon, kept so an attach that happens after the load can
     * still crop it against the parent found then.
     */
    var originalBitMap: Bitmap? = null
    /**
     * Nearest ListView or RecyclerView ancestor found on attach; while it is null, onResourceReady
     * only stores the bitmap and sets no background.
     */
    var parentView: View? = null
    var item: ArticleItem? = null

    var mTitle: TextView = itemView.findViewById(R.id.mTitle)
    var mImageView: ImageView = itemView.findViewById(R.id.mImageView)
    var newsCommentLabel: TextView = itemView.findViewById(R.id.newsCommentLabel)
    var newsPubdate: TextView = itemView.findViewById(R.id.newsPubdate)
    var newsTypeLabel: TextView = itemView.findViewById(R.id.newsTypeLabel)
    var newsReferNameLabel: TextView = itemView.findViewById(R.id.newsReferNameLabel)
    /**
     * Starts as whatever view carries this id; judgeHit replaces it with the inflated layout when
     * it is a ViewStub.
     */
    var hitStubLeft: View = itemView.findViewById(R.id.hitStubLeft)
    var appfacStylePublishDate: TextView = itemView.findViewById(R.id.appfacStylePublishDate)
    var hitStubRight: View = itemView.findViewById(R.id.hitStubRight)


    protected var textViewTarget: TextViewTarget? = null
    /**
     * Two equal dimen12 sizes, used as the width and height of the source icon loaded into
     * newsReferNameLabel.
     */
    lateinit var sizeArr: IntArray
    lateinit var mShowSwitch:ShowSwitch
    init {
        sizeArr = intArrayOf(itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12),
            itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12))
        mShowSwitch = ShowSwitch()
        // The holder listens to its own itemView, so onViewAttachedToWindow runs on every attach
        // and can look up the parent that takes the background.
        itemView.addOnAttachStateChangeListener(this)
        itemView.setBackgroundColor(Color.TRANSPARENT)

    }
    fun bindViewHolder(componentItem: ComponentItem){
        val context = itemView.context
        val displayMetrics = context.resources.displayMetrics
        val width: Int = displayMetrics.widthPixels
        // Width over height of the component; for 750 by 500 the scale is 1.5, so on a 1080 px
        // wide screen the image is 720 px high. A zero width or height falls back to 16:9, giving
        // 607 px for the same screen.
        val scale: Float =
            if (componentItem.height == 0 || componentItem.width == 0) 16 / 9.0f else componentItem.width / (componentItem.height * 1.0f)
        val height = (width / scale).toInt()
        val lp = LinearLayout.LayoutParams(width, height)
        mImageView.layoutParams = lp

        // The ids are turned into strings by appending an empty string; catname prefers sname and
        // falls back to name when sname is null or empty.
        catalogItem.catid =
            componentItem.navigate_id.toString() + ""
        catalogItem.catalog_type =
            componentItem.category.toString() + ""
        catalogItem.catalogStyle = componentItem.style
        catalogItem.catname =
            if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname

        // A per-component switch replaces the holder's own instance outright; without one, a new
        // instance is filled field by field from the global switches, so neither values left by
        // an earlier bind carry over nor does an earlier component's switch get overwritten.
        if (componentItem.mShowSwitch != null) {
            mShowSwitch = componentItem.mShowSwitch
        } else {
            mShowSwitch = ShowSwitch()
            mShowSwitch.allowShowHitCount=
                GlobalSwitch.allowShowHitCount
            mShowSwitch.allowShowInteractionCount =
                GlobalSwitch.allowShowInteractionCount
            mShowSwitch.allowShowPublishDate =
                GlobalSwitch.allowShowPublishDate
            mShowSwitch.allowShowSource =
                GlobalSwitch.allowShowSource
            mShowSwitch.allowShowComment =
                GlobalSwitch.allowShowComment
        }

        // Only element 0 is read; with an empty array the title, image request and click listener
        // are not set in this bind.
        val jsonArray = JSONArray(componentItem.element)
        if (jsonArray.length() > 0) {
            val json = jsonArray.optJSONObject(0)
            item = ArticleItem.parse(json)
            // Captured per bind so the image callback can tell by identity whether item still
            // belongs to this bind.
            val boundItem = item
            mTitle.text = item?.title
            val imageUrl: String? = json.optString("icon")
            // Requests made through Glide.with(itemView) follow that view's lifecycle.
            Glide.with(itemView)
                .asBitmap()
                .load(imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // A load for an earlier bind that finishes after a rebind is dropped.
                        if (item !== boundItem) return
                        // When parentView is still null, the copy waits here until
                        // onViewAttachedToWindow crops it.
                        originalBitMap = resource.copy(Bitmap.Config.ARGB_4444, true)
                        if (parentView != null) {
                            val b: Bitmap = cropBitmap(originalBitMap!!, parentView!!)
                            parentView?.background = BitmapDrawable(b)
                        }
                    }
                })
            // The listener reads item when clicked, not when bound; isBigImageStyle is set just
            // before opening, from whether content_list_images equals "4".
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (item != null) {
                        item!!.isBigImageStyle =
                            AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).content_list_images == "4"
                        // 跳转
                        NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item!!.type, item, catalogItem)
                    }
                }

            })
        }
        if (item != null) {
            // Preset text that the interaction branch below may replace; it is empty when comments
            // are switched off.
            newsCommentLabel.text =
                serializeCommentNum(item!!.commentCount, itemView.context, item!!)
            // In round style setappfacStyleLabel has already hidden newsPubdate and put the date
            // in appfacStylePublishDate, so this date handling runs only outside round style.
            if (!setappfacStyleLabel(item!!)) {
                if (mShowSwitch.allowShowPublishDate) {
                    newsPubdate.text = item!!.publishdate_format
                    newsPubdate.visibility = View.VISIBLE
                } else {
                    newsPubdate.visibility = View.GONE
                }
            }
            // 设置各种稿件的角标 及 分类标签的颜色
            setNewsTypeMarkAndBordColor(item!!, newsTypeLabel)
            // Requires both the comment switch and an isComment value of exactly "1".
            val isCommentable: Boolean =
                mShowSwitch.allowShowComment && "1" == item!!.isComment
            // Interaction counts off: the label shows only for commentable items, with the raw
            // comment count, and in round style setInteractSpecialIcon turns it into the icon plus
            // " N". Interaction counts on: round style shows the icon with the interaction count
            // whatever isCommentable is; otherwise an interactionCount of 12 reads "12" followed
            // by interact_label on the rect background.
            if (!mShowSwitch.allowShowInteractionCount) {
                newsCommentLabel.visibility = if (isCommentable) View.VISIBLE else View.GONE
                if (isCommentable) {
                    newsCommentLabel.text = "" + item!!.commentCount
                    setInteractSpecialIcon(newsCommentLabel, item!!.commentCount)
                }
            } else if (!setInteractSpecialIcon(newsCommentLabel, item!!.interactionCount)) {
                newsCommentLabel.visibility = View.VISIBLE
                newsCommentLabel.text =
                    item!!.interactionCount
                        .toString() + itemView.resources.getString(R.string.interact_label)
                newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect)
            }
            // Clears any start icon left on this label by an earlier bind before deciding whether
            // to show one again.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null)
            if (TextUtils.isEmpty(item!!.referName) || !mShowSwitch.allowShowSource) {
                newsReferNameLabel.visibility = View.GONE
            } else {
                newsReferNameLabel.visibility = View.VISIBLE
                val isRound: Boolean =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound()
                // The source icon is loaded only in round style and only when sourceImage is an
                // http or https URL; otherwise the name is shown as plain text.
                if (isRound && URLUtil.isNetworkUrl(item!!.sourceImage)) {
                    // Created once per holder and reused, so later binds load into the same
                    // target.
                    if (textViewTarget == null) {
                        textViewTarget = TextViewTarget(
                            newsReferNameLabel, sizeArr,
                            TextViewTarget.DrawableDirection.START
                        )
                    }
                    GlideUtils.loadUrl(
                        item!!.sourceImage, newsReferNameLabel.context, textViewTarget, sizeArr, null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null
                    )
                    // The leading space separates the name from the start icon.
                    newsReferNameLabel.text = " " + item!!.referName
                } else {
                    newsReferNameLabel.text = item!!.referName
                }
            }
        }
    }
    /**
     * Returns a centred sub-rectangle of bm sized by comparing it with view, or bm itself when
     * Bitmap.createBitmap throws for an out-of-range rectangle.
     */
    private fun cropBitmap(bm:Bitmap,view:View): Bitmap {

        var w = bm.width // 得到图片的宽，高
        var h = bm.height
        var x = 0
        var y: Int
        if(view.width > w){
            // Width-to-height ratios of the view and of the image.
            val f = view.width.toFloat()/view.height
            val f1 = w.toFloat()/h
            // When the view is wider relative to its height than the image, top and bottom are
            // trimmed alike. Example: a 1000x1000 image in a 2000x1000 view gives
            // y = (1000 - 500) / 2 = 250, and h becomes 500.
            if(f > f1){
                y = (h - (w / f).toInt())/2
                h -= 2 * y
            }else{
                // Otherwise both side edges are trimmed by half the width difference, and w drops
                // by twice that.
                x = (w - (h * f).toInt())/2
                // Example: a 1000x500 image in a 1200x1000 view has f = 1.2 and f1 = 2, so x =
                // (1000 - 600) / 2 = 200 and w = 600, leaving 600x500, the view's ratio.
                w -= 2 * x
                y = 0
            }
        }else{
            // When the view is no wider than the image, only the height is cropped to the view's,
            // centred; y goes negative if the view is taller than the image, so createBitmap
            // throws and the original is returned.
            y = (h - view.height)/2
            // Example: a 1080x1920 image in a 1080x1600 view (not wider, so this branch) gives y =
            // 160 and h = 1600.
            h -= 2 * y
        }
        try {
            val bitmap = Bitmap.createBitmap(bm, x, y, w,h)
            Log.e("cropBitmap","width  "+bitmap.width+"     height  "+bitmap.height+"  "+h+" ")
            return bitmap

        }catch (e:Exception){
            e.printStackTrace()
        }
        return bm


    }
    /**
     * Two walks up the parent chain: a ListView anywhere above wins; only if none is found is a
     * RecyclerView looked for. The views between the item and the chosen parent are made
     * transparent so that parent's cropped background shows through the row.
     */
    override fun onViewAttachedToWindow(v: View?) {
        var views : MutableList<View> = mutableListOf()
        var p: ViewParent? = itemView.parent
        // Stops at a ListView, at a parent that is not a View, or at the top of the chain; the
        // stop point is checked below.
        while (p != null && p !is ListView && p is View){
            views.add(p)
            p = p.parent
        }
        if(p != null && p is ListView){
            Log.e("ASDFG","ListView")
            parentView = p
            if(originalBitMap != null){
                var b: Bitmap? =
                    originalBitMap?.let { cropBitmap(it, parentView!!) }
                parentView?.background = BitmapDrawable(b)
            }
            // Header dividers are enabled only when the parent is a ListView.
            p.setHeaderDividersEnabled(true)
            for (view in views) {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
            return
        }

        // Emptied so the second walk collects only the chain below the RecyclerView.
        views.clear()

        p = itemView.parent
        // When the item sits directly in a RecyclerView, the first parent already stops the loop
        // and no views are made transparent.
        while (p != null && p !is RecyclerView && p is View){
            views.add(p)
            p = p.parent
        }
        if(p != null && p is RecyclerView){
            Log.e("ASDFG","RecyclerView")
            parentView = p
            if(originalBitMap != null){
                var b: Bitmap? =
                    originalBitMap?.let { cropBitmap(it, parentView!!) }
                parentView?.background = BitmapDrawable(b)
            }
            for (view in views) {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }

    /**
     * Nothing is undone on detach; parentView and its background stay as set.
     */
    override fun onViewDetachedFromWindow(v: View?) {
    }
    /**
     * Returns true only in round style, where the date goes to appfacStylePublishDate; the caller
     * uses that to skip the newsPubdate handling.
     */
    protected fun setappfacStyleLabel(bean: ArticleItem): Boolean {
        val appInfo: AppFactoryGlobalConfig.ServerAppConfigInfo =AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
        if (appInfo.isRound) {
            if (mShowSwitch.allowShowPublishDate) {
                appfacStylePublishDate.visibility=View.VISIBLE
                appfacStylePublishDate.text=bean.publishdate_format
            } else {
                appfacStylePublishDate.visibility=View.GONE
            }
            newsPubdate.visibility=View.GONE
            return true
        }
        return false
    }

    // 设置各种稿件的角标
    protected fun setNewsTypeMarkAndBordColor(
        bean: ArticleItem,
        newsTypeLabel: TextView
    ) {
        // The tag shows only for article types in SpecialNewsTypeArr4Label and when
        // isopen_list_icon is non-zero; otherwise the label is hidden.
        if (needSetNewsTagLabel(bean.type)
            && AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isopen_list_icon != 0
        ) {
            newsTypeLabel.visibility = View.VISIBLE
            if (bean.customColumns != null && !TextUtils.isEmpty(bean.customColumns!!.listTag)) {
                // 当tag标签是默认的文案但是接口设置了非默认文案的时候，以文案为主
                if (newsTypeLabel.getResources().getString(R.string.default_tag)
                        .equals(bean.customColumns!!.listTag)
                ) {
                    newsTypeLabel.setText(
                        NewsTypeTitle.newstypetitle(
                            bean.type,
                            newsTypeLabel.getContext()
                        )
                    )
                } else {
                    newsTypeLabel.setText(bean.customColumns!!.listTag)
                }
            } else {
                // 默认返回的字段内容
                newsTypeLabel.setText(
                    NewsTypeTitle.newstypetitle(
                        bean.type,
                        newsTypeLabel.getContext()
                    )
                )
            }
            // Style 1 is white text on a filled rounded shape in the tint colour; any other style
            // is a tinted newstag_bgshape with text in the same tint colour.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).list_icon_style == 1) {
                newsTypeLabel.setTextColor(Color.WHITE)
                // The rounded shape is built once per holder and reused on later binds.
                if (shapeDrawable == null) {
                    shapeDrawable = generateRoundShapeDrawable(
                        itemView.context.resources.getDimensionPixelSize(
                            R.dimen.defaultloading_roundradius
                        ), DefaultBgUtil.getTintColor(itemView.context)
                    )
                }
                newsTypeLabel.background = shapeDrawable
            } else {
                val tempShapeDrawable: Drawable? =
                    ContextCompat.getDrawable(newsTypeLabel.context, R.drawable.newstag_bgshape)
                val tintColor = DefaultBgUtil.getTintColor(itemView.context)
                newsTypeLabel.background = Utility.tintDrawable(
                    DefaultBgUtil.getTintColor(itemView.context),
                    tempShapeDrawable
                )
                newsTypeLabel.setTextColor(tintColor)
            }
        } else {
            newsTypeLabel.visibility = View.GONE
        }
    }
    /**
     * 是否需要设置标签
     */
    fun needSetNewsTagLabel(newsType: Int): Boolean {
        // ArrayUtils.indexOf returns -1 when the type is absent, so only listed types pass.
        return ArrayUtils.indexOf(NewsType.SpecialNewsTypeArr4Label, newsType) >= 0
    }
    /**
     * 生成圆角的形状
     */
    protected fun generateRoundShapeDrawable(size: Int, color: Int): ShapeDrawable {
        // RoundRectShape takes x and y radii for each of the four corners, so eight equal values
        // give the same rounding on every corner.
        val outerRadii = floatArrayOf(
            size.toFloat(), size.toFloat(), size.toFloat(), size.toFloat(),
            size.toFloat(), size.toFloat(), size.toFloat(), size.toFloat()
        )
        val roundRectShape = RoundRectShape(outerRadii, null, null)
        val drawable = ShapeDrawable(roundRectShape)
        val padding =
            itemView.resources.getDimensionPixelOffset(R.dimen.dimen3)
        drawable.setPadding(padding, 0, padding, 0)
        val paint = drawable.paint
        paint.color = color
        paint.style = Paint.Style.FILL
        return drawable
    }
    /**
     * Cache for the style-1 tag background, filled on first use in setNewsTypeMarkAndBordColor.
     */
    internal var shapeDrawable // 圆角
            : ShapeDrawable? = null

    /**
     * 展开左侧点击数占位视图
     */
    protected fun judgeHit() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound()
        // A ViewStub inflates only once; after this the field holds the inflated view, so later
        // calls skip both the inflation and initHitStub.
        if (hitStubLeft is ViewStub) {
            hitStubLeft = (hitStubLeft as ViewStub).inflate()
            initHitStub(hitStubLeft)
        }
    }

    var hitContainerIcon: ImageView? = null // 点击数-自定义图标
    var newsHitCountLabel: TextView? = null
    var hitContainer: View? = null
    /**
     * 绑定点击数视图
     *
     * @param hit
     */
    protected fun initHitStub(hit: View) {
        // These fields stay null until the hit stub has been inflated and passed in here.
        hitContainerIcon = hit.findViewById(R.id.hitContainerIcon)
        newsHitCountLabel = Utility.findViewById(
            hit,
            R.id.newsHitCountLabel
        )
        hitContainer = Utility.findViewById(
            hit,
            R.id.hitContainer
        )
    }

    /**
     * 设置评论等的icon
     *
     * @param textView
     * @param interactCount
     */
    protected fun setInteractSpecialIcon(textView: TextView, interactCount: Long): Boolean {
        // Outside round style it returns false and leaves textView untouched. In round style it
        // shows " N" with a shared comment icon and returns true.
        val isRound: Boolean = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound()
        if (!isRound) {
            return false
        }
        textView.setBackgroundColor(Color.TRANSPARENT)
        textView.visibility = View.VISIBLE
        textView.text = " $interactCount"
        if (appfacSpecialIcon == null) {
            // newDrawable gives this holder its own instance, so the bounds set below do not
            // affect other users of the same resource.
            appfacSpecialIcon =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.common_comments
                )!!.constantState!!
                    .newDrawable()
            val iconsize = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12)
            appfacSpecialIcon!!.setBounds(0, 0, iconsize, iconsize)
        }
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setCompoundDrawablesRelative(appfacSpecialIcon, null, null, null)
        return true
    }

    // 序列化评论数（非互动）
    fun serializeCommentNum(num: Long, mContext: Context, item: ArticleItem): String {
        // A count of 2.5 times W_Num reads "2.5" with tenthousands_en and commentstr, and a count
        // of 0.15 times W_Num reads "1.5" with thousands_en. Smaller counts are printed whole, and
        // negative ones as 0.
        var mNum = num
        val W_Num: Int =
            mContext.resources.getInteger(R.integer.tenthousands_commentnum)
        val commentstr: String =
            mContext.resources.getString(R.string.commentstr)
        val tenthousands_en: String =
            mContext.resources.getString(R.string.tenthousands_en)
        val thousands_en: String =
            mContext.resources.getString(R.string.thousands_en)

        // At most one decimal place, with no trailing zero, so 2.0 prints as "2"; DecimalFormat
        // rounds half-even by default.
        val dfZ = DecimalFormat("#.#")
        if (mNum >= W_Num) {
            val f: Double = mNum / (W_Num * 1.0)
            // In every branch an empty string is returned when the comment switch is off.
            return if (mShowSwitch.allowShowComment) {
                dfZ.format(f) + tenthousands_en + commentstr
            } else {
                ""
            }
        } else if (mNum >= W_Num / 10) {
            val f: Double = mNum / (W_Num / 10.0)
            return if (mShowSwitch.allowShowComment) {
                dfZ.format(f) + thousands_en + commentstr
            } else {
                ""
            }
        } else if (mNum <= 0) {
            mNum = 0
        }
        return if (mShowSwitch.allowShowComment) {
            mNum.toString() + commentstr
        } else {
            ""
        }
    }
}
