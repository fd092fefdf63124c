/*
 * A horizontal row holding an image view and then a white text label on the score-shape
 * background, both vertically centered. The constructor builds both children; setIntegral only
 * replaces the label text.
 */
package com.ixnevex.reslib.view.plugin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixnevex.reslib.R

class BarIntegralView : LinearLayout {
    lateinit var textView: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        // The image view is not stored in a field and gets no drawable here.
        val imageView = ImageView(context)
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).let {
            it.gravity = Gravity.CENTER_VERTICAL
            addView(imageView, it)
        }
        textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        // dimen17 is read as pixels and applied with COMPLEX_UNIT_PX, so the size is not scaled a
        // second time.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dimen17) * 1f
        )
        textView.background = ContextCompat.getDrawable(context, R.drawable._score_shape)
        // This text stays until setIntegral is called.
        textView.text = "250"
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).let {
            it.gravity = Gravity.CENTER_VERTICAL
            addView(textView, it)
        }
    }

    fun setIntegral(integral: String) {
        textView.text = integral
    }
}
