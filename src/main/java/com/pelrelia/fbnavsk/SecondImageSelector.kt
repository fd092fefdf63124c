package com.pelrelia.fbnavsk

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * An image view used as a MagicIndicator pager title. It shows a single StateListDrawable that is
 * set at construction and ignores every paging and selection callback. Its width is forced to a
 * fixed size.
 */
class SecondImageSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    IPagerTitleView {

    /**
     * State sets for adding drawables to stateListDrawable; the negated attribute matches when
     * state_checked is absent.
     */
    val STATE_UNCHECKED: IntArray = intArrayOf(-android.R.attr.state_checked)
    val STATE_CHECKED: IntArray = intArrayOf(android.R.attr.state_checked)

    /**
     * Drawables must be added to this same instance, because reassigning the var does not change
     * the image that init already set.
     */
    var stateListDrawable = StateListDrawable()
    init {
        setImageDrawable(stateListDrawable)
    }


    /**
     * All four callbacks are empty, so paging and selection leave the drawable's state unchanged.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is always exactly 200 raw pixels whatever the parent allows, while height still
        // follows the parent's spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), heightMeasureSpec)
    }
}
