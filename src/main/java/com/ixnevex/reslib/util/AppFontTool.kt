/*
 * When the use_custom_font string resource equals "1", applies the app_font font resource; any
 * exception leaves the typeface unchanged.
 */
package com.ixnevex.reslib.util

import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.ixnevex.reslib.R

fun TextView.setTextViewFont() {
    if ("1" == context.resources.getString(R.string.use_custom_font)) {
        try {
            this.typeface = ResourcesCompat.getFont(this.context, R.font.app_font);
        } catch (e: Exception) {
        }
    }
}
