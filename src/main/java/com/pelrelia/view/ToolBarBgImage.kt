package com.pelrelia.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image of the home top bar (icon, avatar): the picture is fitted inside the view.
 */
open class ToolBarBgImage(context: Context) : AppCompatImageView(context) {

    init {
        // The picture is scaled to fit whole, keeping its aspect ratio, and centred.
        scaleType = ScaleType.FIT_CENTER
    }
}
