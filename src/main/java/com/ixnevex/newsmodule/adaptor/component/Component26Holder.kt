/*
 * Shows a looping banner of images and titles built from a component's JSON "element" array and
 * tints the surrounding navigation with a colour taken from the visible banner image.
 * bindViewHolder fills bannerTitles, bannerImages and the LoopPager items. The pager then calls
 * createImageView and displayImage, which load each image through GlideUtils, and
 * onLoopPageSelected extracts a Palette swatch and hands it to setNavColor. findLayerWrapper walks
 * up the view hierarchy once to find the refresh layout and navigation fragments that setNavColor
 * recolours. The attach and detach callbacks and the second nav pager's page-change events share
 * the flags removed, refreshed and whenOnInScreenSet to decide when the colour is reapplied and
 * when the listener is removed.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager
import com.pelrelia.fbnavsk.SecondNav
import com.pelrelia.nav2.fragment.HqyNavFragment
import com.pelrelia.view.XSmartRefreshLayout
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.news.payTips
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.NavigateActivity
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase
import com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub
import com.ixnevex.newsmodule.utils.ComponentClickUtils
import com.ixnevex.newsmodule.view.LoopPager
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

/**
 * Acts as the LoopPager's page factory and selection handler, the second nav pager's page-change
 * listener, its own attach-state listener and the Glide load listener for its banner images.
 */
class Component26Holder(itemView: View) : ViewHolderBase(itemView), LoopPager.OnLooperPagerHandle, View.OnAttachStateChangeListener, ViewPager.OnPageChangeListener, GlideUtils.GlideLoadListener {
    var contentLayout: View
    var banner: LoopPager
    var position: TextView
    var tv_banner_title: TextView
    /**
     * bannerTitles and bannerImages are parallel lists indexed by the item index given to
     * banner.addItem, so title, image and click data for index i always describe the same element.
     */
    internal var bannerTitles: MutableList<CharSequence> = mutableListOf()
    internal var bannerImages: MutableList<String> = mutableListOf()
    var componentItem: ComponentItem? = null
    /**
     * Last swatch extracted from a visible banner image; setNavColor reuses it when the banner is
     * off screen.
     */
    var currentColor: Palette.Swatch?=null
    /**
     * Limits findLayerWrapper to one ancestor walk; onLoopPageSelected clears it when recolouring
     * stops, so a later call scans again.
     */
    var runFind = false
    var removed = false
    /**
     * While false, the next setNavColor on the visible tab calls resetDefaultStyle once and sets
     * it; detaching sets it, and onPageSelected clears it on a later tab change.
     */
    var refreshed = false
    var refreshLayout: XSmartRefreshLayout? = null
    var thirdNav: HammerNavigateSub? = null
    var secondNav: SecondNav? = null
    var secondNavRootView: View? = null
    var thirdNavRootView: View? = null
    var topLevelNav: HqyNavFragment? = null

    /**
     * These config fields are overwritten from "other_field" in bindViewHolder; until then they
     * keep the defaults set in init.
     */
    private var title_line = 0
    private var is_auto = 0
    private var is_loop = 0
    private var keep_time = 0
    private var title_position = 0
    private var is_discoloration = 0
    /**
     * Makes the off-screen path of onLoopPageSelected apply the cached colour only once; the
     * delayed task in onPageSelected clears it so the colour can be applied again.
     */
    var whenOnInScreenSet = false

    /**
     * The walk starts at itemView's parent and ends at the decor view or a null parent. The first
     * XSmartRefreshLayout found is kept. secondNav and thirdNav are overwritten at each tagged
     * ancestor, so the outermost tagged view wins, while topLevelNav keeps the innermost one.
     */
    fun findLayerWrapper() {
        if (runFind) {
            return
        }
        runFind = true
        val activity = ViewUtils.searchTintContextHostActivity(itemView.context)
        var parent = itemView.parent
        while (parent != null) {
            // Breaking here matters because the decor view's parent is the window's view root,
            // which is not a View, so the cast below would fail.
            if (parent === activity.window.decorView) {
                break
            }
            val view = parent as View
            if (refreshLayout == null && view is XSmartRefreshLayout) {
                refreshLayout = view
                refreshLayout!!.setHeaderTextColor(Color.WHITE)
                refreshLayout!!.setFooterMaxDragRate(1f)
            }
            if (view.getTag(R.id.secondNavTag) != null) {
                secondNav = view.getTag(R.id.secondNavTag) as SecondNav
                secondNavRootView = secondNav!!.view
                secondNav!!.viewPager?.addOnPageChangeListener(this)
            }
            if (view.getTag(R.id.thirdNavTag) != null) {
                thirdNav = view.getTag(R.id.thirdNavTag) as HammerNavigateSub
                thirdNavRootView = thirdNav!!.view
            }
            if (view.getTag(R.id.topLevelNav) != null) {
                if (topLevelNav == null) {
                    topLevelNav = view.getTag(R.id.topLevelNav) as HqyNavFragment
                }
            }
            parent = view.parent
        }
    }

    /**
     * A null swatch changes nothing. The refresh layout and third nav always get the colour. The
     * rest depends on the nav setup: with no second nav, the top-level background and a
     * NavigateActivity's bar are tinted. With a second nav, its last colour is recorded, and the
     * top bar, tab layout and status bar are tinted only while the pager shows the tab that holds
     * topLevelNav.
     */
    fun setNavColor(swatch: Palette.Swatch?) {
        if (swatch != null) {
            val rgb = swatch.rgb
            refreshLayout?.setHeaderBackgroundColor(rgb)
            refreshLayout?.setBackgroundColor(rgb)
            refreshLayout?.setHeaderTextColor(Color.WHITE)
            thirdNav?.setNavigateBgColor(rgb)
            //参与炫彩专题的不变色
            if (secondNav != null && secondNav!!.navigate != null && secondNav!!.navigate.getSpecial_effect() == 1) {
                return
            }
            if (secondNav == null && topLevelNav != null) {
                topLevelNav!!.top_back_ground?.setBackgroundColor(rgb)
                val hostActivity = ViewUtils.searchTintContextHostActivity(itemView.context)
                if (hostActivity is NavigateActivity) {
                    hostActivity.refreshNavBarColor(rgb)
                }
            } else if (secondNav != null) {
                secondNav!!.setLastColor(rgb)
                if (topLevelNav != null) {
                    // currentItem is the second nav's selected tab and topLevelNavIndex is the tab
                    // holding this banner's top-level fragment; recolouring proceeds only when
                    // they match.
                    val currentItem = if (secondNav!!.viewPager != null) secondNav!!.viewPager.currentItem else null
                    val topLevelNavIndex = if (secondNav!!.contentFragmentAdapter != null && secondNav!!.contentFragmentAdapter.list != null) secondNav!!.contentFragmentAdapter.list.indexOf(topLevelNav) else null
                    if (currentItem == topLevelNavIndex) {
                        if (!refreshed) {
                            refreshed = true
                            secondNav!!.resetDefaultStyle()
                        }
                        val index = if (secondNav!!.contentFragmentAdapter?.list != null && topLevelNav != null) secondNav!!.contentFragmentAdapter.list.indexOf(topLevelNav) else -1
                        if (index >= 0) {
                            // Records the top-level fragment under its tab index in the second
                            // nav's cpt26Map.
                            secondNav!!.cpt26Map.put(index, topLevelNav!!)

                        }
                        secondNav!!.top_back_ground?.setBackgroundColor(rgb)
                        // The image is cleared so the solid colour set just above is what shows.
                        secondNav!!.top_back_ground?.setImageDrawable(null)

                        if (secondNav!!.navigate?.getSpecial_effect() == 1) {
                        } else {


                            secondNav!!.mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(rgb)
                            //系统状态栏
                            val hostActivity2 = ViewUtils.searchTintContextHostActivity(secondNav!!.context)
                            if (hostActivity2 is NavigateActivity) {
                                hostActivity2.refreshNavBarColor(rgb)
                            }
                        }
                        secondNav!!.setTableBottomDivideVisible(false)
                    }
                }
            }
        }
    }

    /**
     * Binds the child views and defaults title_line, is_auto and is_discoloration to 1 so the
     * holder behaves sensibly before any bind.
     */
    init {
        contentLayout = itemView.findViewById(R.id.contentLayout)
        banner = itemView.findViewById(R.id.banner)
        position = itemView.findViewById(R.id.position)
        tv_banner_title = itemView.findViewById(R.id.tv_banner_title)
        title_line = 1
        is_auto = 1
        is_discoloration = 1
        banner.setOnItemClickListener(object : LoopPager.OnItemClickListener {
            // The listener's position is used as an index into the bound component's "element"
            // array, and that JSON object is passed to ComponentClickUtils to open the item.
            override fun onClick(loopPager: LoopPager?, position: Int, data: Any?) {

                if (componentItem != null) {
                    val array = componentItem!!.orginDataObject.optJSONArray("element")
                            ?: throw NullPointerException()
                    val jsonObject = array.optJSONObject(position)
                    ComponentClickUtils.OpenItemComponent(itemView.context, componentItem, jsonObject)
                }
            }
        })
        // Default to auto-switching every 3000 ms; bindViewHolder recomputes both from is_auto,
        // keep_time and the item count.
        banner.onLooperPagerHandle = this
        banner.autoSwitch = true
        banner.switchInterval = 3000
        itemView.addOnAttachStateChangeListener(this)
    }

    /**
     * Only flags change here; the listener on the second nav pager stays registered until
     * onPageSelected finds the holder without a parent and calls removedHandle.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        Log.w("APPTAG", "onViewDetachedFromWindow")
        removed = true
        refreshed = true
    }

    override fun onViewAttachedToWindow(v: View?) {
        Log.w("APPTAG", "onViewAttachedToWindow")
        removed = false
        // Only the first component recolours the navigation, unless its config turns discoloration
        // off. Removing before adding keeps a single registration, since findLayerWrapper may
        // already have added this listener.
        if (componentItem != null && componentItem!!.componentIndex == 0 && is_discoloration == 1) {
            findLayerWrapper()
            if (secondNav != null && secondNav!!.viewPager != null) {
                secondNav!!.viewPager.removeOnPageChangeListener(this)
            }
            if (secondNav != null && secondNav!!.viewPager != null) {
                secondNav!!.viewPager.addOnPageChangeListener(this)
            }
        }
    }

    /**
     * The title comes from bannerTitles at the item index, and the counter is 1-based: index 2 of
     * 5 items shows "3/5".
     */
    override fun onLoopPageSelectedReallyReallyIndex(index: Int) {
        tv_banner_title.text = bannerTitles[index]
        position.text = String.format("%s/%s", index + 1, bannerTitles.size)
    }

    /**
     * position is the second nav's tab. If it is the tab holding this banner, colour extraction is
     * run again 100 ms later for the banner's current page, and the off-screen flag is cleared
     * first. Otherwise, the first tab change after a detach clears refreshed, and if itemView has
     * no parent by then, the listener is removed 500 ms later.
     */
    override fun onPageSelected(position: Int) {
        if (secondNav != null && topLevelNav != null) {
            val contentFragmentAdapter = secondNav!!.contentFragmentAdapter
            val topLevel = topLevelNav
            if (contentFragmentAdapter != null) {
                val list = contentFragmentAdapter.list
                if (topLevel != null && list != null) {
                    val indexOf = contentFragmentAdapter.list.indexOf(topLevelNav)
                    if (position == indexOf) {
                        val view = secondNav!!.view
                        if (view != null) {
                            view.postDelayed({
                                whenOnInScreenSet = false
                                val viewPager = banner.viewPager
                                onLoopPageSelected(viewPager.currentItem)
                                secondNav!!.setTableBottomDivideVisible(false)
                            }, 100)
                        }
                        return
                    }
                }
            }
        }
        // Without a second nav, or when no detach has happened since the last clear, there is
        // nothing to clean up.
        if (secondNav == null || !refreshed) {
            return
        }
        refreshed = false
        if (itemView.parent == null && secondNav != null && secondNav!!.mRootView != null) {
            secondNav!!.mRootView.postDelayed({ removedHandle() }, 500)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    /**
     * The pager item's index selects the URL from bannerImages; this holder receives the Glide
     * result.
     */
    override fun displayImage(context: Context, data: LoopPager.ImageItem, view: View) {
        val imageView = view.findViewById<ImageView>(R.id.image_banner)
        val index = data.index
        GlideUtils.loadUrl(bannerImages[index], imageView, this, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
    }

    override fun success() {
        // With exactly one image, the loaded bitmap starts colour extraction for page 0.
        if (bannerImages.size == 1) {
            onLoopPageSelected(0)
        }
    }

    override fun failed() {}
    override fun success(drawable: Drawable?) {}

    /**
     * The page view is tagged with its item index so onLoopPageSelected can find it with
     * findViewWithTag.
     */
    override fun createImageView(context: Context, data: LoopPager.ImageItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cpt26_banner_item, null, false)
        view.tag = data.index
        displayImage(context, data, view)
        return view
    }

    /**
     * Only the first component with discoloration on extracts colours. If itemView is hidden or no
     * part of it is on screen, the cached colour is applied once and extraction is skipped; the
     * Rect passed to getLocalVisibleRect is only filled as output. The Palette, limited to 10
     * colours, is generated asynchronously; a vibrant swatch is preferred and a muted one used
     * otherwise, and if both are null setNavColor does nothing.
     */
    override fun onLoopPageSelected(position: Int) {
        if (componentItem != null) {
            if (componentItem!!.componentIndex == 0 && is_discoloration == 1) {
                findLayerWrapper()
                try {
                    if (!itemView.isShown || !itemView.getLocalVisibleRect(Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels))) {
                        if (!whenOnInScreenSet) {
                            setNavColor(currentColor)
                            whenOnInScreenSet = true
                        }
                        return
                    }
                    whenOnInScreenSet = true
                    // The page's view carries its item index as tag (createImageView); the pager's
                    // child order need not follow the pages. Any failure here is caught below.
                    val imageView = banner.viewPager.findViewWithTag<View>(position).findViewById<ImageView>(R.id.image_banner)
                    // 可见时从当前图片取色
                    if (imageView.drawable != null && imageView.drawable is BitmapDrawable) {
                        Palette.from((imageView.drawable as BitmapDrawable).bitmap).maximumColorCount(10).generate(object : Palette.PaletteAsyncListener {
                            override fun onGenerated(palette: Palette?) {
                                if (palette == null) {
                                    return
                                }
                                val vibrantSwatch: Palette.Swatch? = palette.vibrantSwatch
                                val mutedSwatch: Palette.Swatch? = palette.mutedSwatch
                                currentColor = vibrantSwatch ?: mutedSwatch
                                setNavColor(currentColor)
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Non-first components, and a first one whose config turns discoloration off, stop
                // recolouring: clear the lookup flag so a later rebind rescans, and unhook from the
                // second nav pager.
                runFind = false
                if (secondNav != null && secondNav!!.viewPager != null) {
                    secondNav!!.viewPager.removeOnPageChangeListener(this)
                }
            }
        }
    }

    /**
     * Binding an item equal to the current one returns early, so the pager is not rebuilt.
     * Otherwise the lists and pager items are cleared and auto-switching is stopped while they are
     * rebuilt.
     */
    fun bindViewHolder(componentItem: ComponentItem) {
        if (componentItem == this.componentItem) {
            return
        }
        this.componentItem = componentItem
        banner.cleanAll()
        banner.autoSwitch = false
        bannerTitles.clear()
        bannerImages.clear()
        // The height follows the screen width, for example 1080 px wide gives (1080 / 1.7857143) =
        // 604 px.
        val height =
            (context.resources.displayMetrics.widthPixels / 1.7857143f).toInt() //为整个view加好高度
        // Without layout params the view has not been laid out under a parent yet, so the height
        // is applied at the first pre-draw; the listener removes itself so this runs once.
        if (contentLayout.layoutParams == null) {
            contentLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = contentLayout.layoutParams
                    layoutParams.height = height
                    contentLayout.layoutParams = layoutParams
                    return true
                }
            })
        } else {
            val layoutParams = contentLayout.layoutParams
            layoutParams.height = height
            contentLayout.layoutParams = layoutParams
        }
        try {
            val orginDataObject = componentItem.orginDataObject
            val other_field = orginDataObject.optJSONObject("other_field")
            // If "other_field" is missing, the values from an earlier bind or from init stay in
            // effect.
            if (other_field != null) {
                title_line = other_field.optInt("title_line", 1)
                is_loop = other_field.optInt("is_loop")
                is_auto = other_field.optInt("is_auto")
                keep_time = other_field.optInt("keep_time")
                title_position = other_field.optInt("title_position")
                is_discoloration = other_field.optInt("is_discoloration", 1)
            }
            val array = orginDataObject.optJSONArray("element")
            var i = 0
            while (array != null && i < array.length()) {
                val jsonObject = array.optJSONObject(i)
                bannerTitles.add(
                    payTips(
                        jsonObject,
                        itemView.context,
                        itemView.resources.getString(R.string.pay_a_pei),
                        itemView.resources.getDimension(R.dimen.pay_label_size),
                        itemView.resources.getDimension(R.dimen.pay_label_bgradius).toInt()
                    )
                )
                val url = jsonObject.optString("icon")
                bannerImages.add(url)
                val data = Data()
                data.title = bannerTitles[i]
                data.url = bannerImages[i]
                // The item is added under the loop index i, which becomes data.index for
                // createImageView and displayImage.
                banner.addItem(i, data)
                i++
            }
            // A single item does not auto-switch; keep_time is in seconds, 3 when unset.
            banner.switchInterval = if (keep_time > 0) keep_time * 1000 else 3000
            // For example keep_time 5 gives a 5000 ms interval. If parsing throws before this
            // point, autoSwitch stays false and the lists keep what was added so far.
            banner.autoSwitch = is_auto == 1 && banner.items.size > 1
            banner.updateLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unhooks this holder from the second nav pager so a holder removed from the list stops
     * reacting to tab changes.
     */
    fun removedHandle() {
        if (secondNav != null && secondNav!!.viewPager != null) {
            secondNav!!.viewPager.removeOnPageChangeListener(this)
        }
    }

    /**
     * Pager item data holding the image URL and title for one element.
     */
    class Data {
        var url: String? = null
        var title: CharSequence? = null
    }
}
