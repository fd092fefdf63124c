package com.pelrelia.fbnavsk

import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * Receives header drag updates from an XSmartRefreshLayout (dragging flag, percent, offset and
 * heights), and a separate startTwoLevel notification for that layout.
 */
interface AppStyle21SecondFloorPullListener {
    fun onHeaderMove(topLayerRefreshLayout: XSmartRefreshLayout,header: RefreshHeader?, dragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int)
    fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout)
}
