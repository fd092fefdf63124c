/*
 * One poster region: its two corner points, a PointType tag and the content drawn there.
 */
package com.ixnevex.newsmodule.view

import android.graphics.Point

class PointView(var tlP: Point, var brP: Point, var type: Int, var value: Any) {
}
