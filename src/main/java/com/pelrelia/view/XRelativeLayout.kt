/*
 * A RelativeLayout that keeps the standard view constructors through @JvmOverloads and overrides
 * setBackgroundColor only to pass the color to RelativeLayout.
 */
package com.pelrelia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class XRelativeLayout @JvmOverloads constructor(context: Context
                                                     , attrs: AttributeSet? = null
                                                     , defStyleAttr: Int = 0
):RelativeLayout(context,attrs,defStyleAttr) {

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }
}
