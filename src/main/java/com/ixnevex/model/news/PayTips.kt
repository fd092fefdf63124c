/*
 * Builds the title text of a list element and puts a boxed label in front of the titles of paid
 * elements. payTips returns the plain title unless the url is a pay link. Otherwise it joins the
 * label and the title with a space and puts a PayLabelSpan over just the label characters. That
 * span draws the label with its own paint over a rounded box, in place of the text's normal
 * glyphs.
 */
package com.ixnevex.model.news

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import org.json.JSONObject

/**
 * The element's title. A paid element (its url a pay link, NewsItemClickUtils.isPayUrl) starts
 * with the label, white text of labelSize in a red box with bgRadius corners.
 */
fun payTips(element: JSONObject, context: Context, label: String, labelSize: Float, bgRadius: Int): CharSequence {
    val title = element.optString("title")
    if (!NewsItemClickUtils.isPayUrl(element.optString("url"))) {
        return title
    }
    val text = SpannableString("$label $title")
    // The padding is 3 dp in pixels. At density 2.0 it is 6 px, so the box is 12 px wider than the
    // label and 6 px taller.
    text.setSpan(PayLabelSpan(labelSize, bgRadius.toFloat(), context.resources.displayMetrics.density * 3), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

private class PayLabelSpan(textSize: Float, private val radius: Float, private val padding: Float) : ReplacementSpan() {
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        color = Color.WHITE
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE53935.toInt() }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // fm is left untouched, so the label does not change the height of the line.
        return (labelPaint.measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val metrics = labelPaint.fontMetrics
        val boxTop = y + metrics.ascent - padding / 2
        canvas.drawRoundRect(RectF(x, boxTop, x + getSize(paint, text, start, end, null), y + metrics.descent + padding / 2), radius, radius, boxPaint)
        canvas.drawText(text, start, end, x + padding, y.toFloat(), labelPaint)
    }
}
