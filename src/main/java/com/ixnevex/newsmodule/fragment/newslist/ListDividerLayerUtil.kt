package com.ixnevex.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.ixnevex.newsmodule.R

// Draws a short colored marker at the left margin followed by a light gray divider line
@JvmOverloads
fun generateDividerDrawable(context: Context, listWidth: Int, @ColorInt color: Int = Color.RED, dotWidth: Int = 2): Drawable{

    // Bitmap height is one dimen1 in pixels, so the marker and divider share a single thin strip
    // as wide as the list.
    val bitmap = Bitmap.createBitmap(listWidth, context.resources.getDimensionPixelOffset(R.dimen.dimen1), Bitmap.Config.ARGB_8888)
    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
    val canvas = Canvas(bitmap)
    // A zero color with ADD leaves the new bitmap's transparent pixels unchanged, so nothing but
    // the two lines is ever opaque.
    canvas.drawColor(0, PorterDuff.Mode.ADD)
    val paint = Paint()
    paint.color = color
    paint.isFilterBitmap = true
    paint.style = Paint.Style.FILL
    paint.strokeWidth = dotWidth.toFloat()
    paint.isAntiAlias = true

    // The marker sits dotWidth pixels inside the list margin; the gray line then starts at twice
    // this offset and ends the same distance from the right edge.
    val leftPadding = context.resources.getDimension(R.dimen.appfactory_liststyle_marginlr) - dotWidth.toFloat()
    canvas.drawLine(leftPadding, 0F, leftPadding, context.resources.getDimension(R.dimen.dimen1), paint)

    val linePaint = Paint()
    linePaint.color = 0xFFCCCCCC.toInt()
    linePaint.isFilterBitmap = true
    linePaint.style = Paint.Style.FILL
    linePaint.strokeWidth = dotWidth.toFloat()
    linePaint.isAntiAlias = true
    canvas.drawLine(leftPadding * 2, 0F, listWidth - leftPadding, context.resources.getDimension(R.dimen.dimen1), linePaint)

    bitmapDrawable.draw(canvas)
    return bitmapDrawable
}
