/*
 * A RecyclerView that stops its parent from intercepting touches during any move step that is more
 * horizontal than vertical, while every event still goes on to normal RecyclerView handling.
 */
package com.ixnevex.newsmodule.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var lastX = 0f
    var lastY = 0f

    // 横向滑动时禁止父控件拦截触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.rawX
                lastY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move is compared with the previous event, not the down point: a step of
                // 12px across and 5px down blocks the parent, while 3px across and 8px down does
                // not.
                if (Math.abs(ev.rawX - lastX) > Math.abs(ev.rawY - lastY)) {
                    this.parent.requestDisallowInterceptTouchEvent(
                        true
                    )
                }
                lastX = ev.rawX
                lastY = ev.rawY
            }
            else -> Unit
        }
        return super.dispatchTouchEvent(ev)
    }
}
