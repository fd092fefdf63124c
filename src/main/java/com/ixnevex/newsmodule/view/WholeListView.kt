package com.ixnevex.newsmodule.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that lays out all its rows: nested in a row of another list it is measured without a
 * height bound, where a plain ListView lays out one row only.
 */
class WholeListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    /**
     * Int.MAX_VALUE shr 2 fits within the 30 size bits of a measure spec, so the mode bits stay
     * AT_MOST and every row gets measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
