package com.ixnevex.newsmodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A banner: one page per item, whose view the handle makes and fills. With autoSwitch (and more
 * than one item) it turns to the next page every switchInterval ms while it is on the window, from
 * the last page back to the first. A tap on a page reports the page's item.
 */
class LoopPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnLooperPagerHandle {
        fun createImageView(context: Context, data: ImageItem): View
        fun displayImage(context: Context, data: ImageItem, view: View)
        /** The pager's page that is now shown. */
        fun onLoopPageSelected(position: Int)
        /** The item (its index among the items) that is now shown. */
        fun onLoopPageSelectedReallyReallyIndex(index: Int)
    }

    interface OnItemClickListener {
        fun onClick(loopPager: LoopPager?, position: Int, data: Any?)
    }

    /**
     * index is the caller's own number, reported by onLoopPageSelectedReallyReallyIndex. It need
     * not equal the page position.
     */
    class ImageItem(val index: Int, val data: Any?)

    val viewPager = ViewPager(context)
    val items = mutableListOf<ImageItem>()
    var onLooperPagerHandle: OnLooperPagerHandle? = null
    var switchInterval = 3000
    var autoSwitch = false
        set(value) {
            field = value
            scheduleSwitch()
        }
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * The modulo wraps from the last page to the first: with 4 items, page 3 goes to 0. With 0 or
     * 1 items the page stays and only the timer is set again.
     */
    private val switcher = Runnable {
        if (items.size > 1) {
            viewPager.currentItem = (viewPager.currentItem + 1) % items.size
        }
        scheduleSwitch()
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            override fun isViewFromObject(view: View, page: Any) = view === page

            // The items change as a whole (cleanAll, addItem), so every page is made again.
            override fun getItemPosition(page: Any) = POSITION_NONE

            // onLooperPagerHandle must be set before any page is made, or the !! throws.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = items[position]
                val view = onLooperPagerHandle!!.createImageView(context, item)
                // The position is fixed when the page is made. Pages are rebuilt whenever the
                // items change, so it stays matched.
                view.setOnClickListener { onItemClickListener?.onClick(this@LoopPager, position, item.data) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
                container.removeView(page as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onLooperPagerHandle?.onLoopPageSelected(position)
                // items[position].index is the item's own number, which can differ from the page
                // position.
                onLooperPagerHandle?.onLoopPageSelectedReallyReallyIndex(items[position].index)
            }
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * This does not notify the adapter; call updateLayout after adding.
     */
    fun addItem(index: Int, data: Any?) {
        items.add(ImageItem(index, data))
    }

    /**
     * The adapter is told at once, so the pager never counts pages for removed items.
     */
    fun cleanAll() {
        items.clear()
        viewPager.adapter!!.notifyDataSetChanged()
    }

    /** Shows the items from the first one. */
    fun updateLayout() {
        viewPager.adapter!!.notifyDataSetChanged()
        // Jumps to the first page without scrolling.
        viewPager.setCurrentItem(0, false)
        if (items.isNotEmpty()) {
            onLooperPagerHandle?.onLoopPageSelectedReallyReallyIndex(items[0].index)
        }
    }

    /**
     * Clearing first keeps at most one switch pending. Nothing is posted while detached.
     */
    private fun scheduleSwitch() {
        removeCallbacks(switcher)
        if (autoSwitch && isAttachedToWindow) {
            postDelayed(switcher, switchInterval.toLong())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleSwitch()
    }

    /**
     * Removed before super, so no switch fires after detach.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(switcher)
        super.onDetachedFromWindow()
    }
}
