/*
 * Extension functions on Navigate that fill its fields from a navigation JSONObject and then
 * derive text colors and second-navigation flags from them. parse copies plain values with
 * defaults and hands each nested object to fastjson as a string. The color helpers read the
 * font_selected and font_unselect fields that parse sets, and the two navigation checks read
 * is_top_bar, is_second_navigate and the middle list of top_bar. Call parse first, or those fields
 * hold whatever they had before.
 */
package com.ixnevex.reslib.enums

import android.content.Context
import android.graphics.Color
import android.util.Log

import com.alibaba.fastjson.JSON
import com.ixnevex.assembly.util.Utility
import com.ixnevex.reslib.R
import com.ixnevex.reslib.model.NavBarBackground
import com.ixnevex.reslib.model.NavFontColor
import com.ixnevex.reslib.model.Top_bar

import org.json.JSONObject

fun Navigate.parse(json: JSONObject) {
    politics_type = json.optInt("politics_type", 1)
    politics_identification = json.optString("politics_identification", "问政")
    politics_class_show = json.optInt("politics_class_show", 0)
    second_is_home = json.optInt("second_is_home", 0)
    is_home = json.optInt("is_home", 0)
    // A missing or non-object top_bar becomes "{}", so fastjson builds an empty Top_bar instead of
    // leaving null; the other nested objects below follow the same pattern.
    top_bar = JSON.parseObject(json.optJSONObject("top_bar")?.toString() ?: "{}", Top_bar::class.java)
    is_second_navigate = json.optInt("is_second_navigate", 0)
    is_top_bar = json.optInt("is_top_bar", 0)
    font_selected = JSON.parseObject(
        json.optJSONObject("font_selected")?.toString() ?: "{}",
        NavFontColor::class.java
    )
    font_unselect = JSON.parseObject(
        json.optJSONObject("font_unselect")?.toString() ?: "{}",
        NavFontColor::class.java
    )
    top_background = JSON.parseObject(
        json.optJSONObject("top_background")?.toString() ?: "{}",
        NavBarBackground::class.java
    )
    bottom_background = JSON.parseObject(
        json.optJSONObject("bottom_background")?.toString() ?: "{}",
        NavBarBackground::class.java
    )
    special_effect = json.optInt("special_effect", 0)
    special_effect_icon = json.optString("special_effect_icon", "")

    // Only runs when custom_field is an object, so without it both fields keep their earlier
    // values; with it, a missing key gives "" for the tag and null for the coordinates.
    json.optJSONObject("custom_field")?.run {
        this@parse.quanguodangmei_tag =
            if (this.has("quanguodangmei_tag")) this.optString("quanguodangmei_tag") else ""
        this@parse.map_lng_lat =
            if (this.has("lng_lat")) this.optString("lng_lat") else null
    }

    // Without a back_top object, is_back_top and back_top_icon are left unchanged.
    json.optJSONObject("back_top")?.run {
        this@parse.is_back_top = this.optInt("is_back_top", 0)
        this@parse.back_top_icon = this.optString("back_top_icon", "")
    }
    // optString with no fallback gives "" for a missing key.
    this@parse.more_navigate_logo = json.optString("more_navigate_logo")
    this@parse.question_answer_icon = json.optString("question_answer_icon")
    this@parse.system_bar_text_color = json.optInt("system_bar_text_color", 0)

    this@parse.second_navigate = JSON.parseObject(
        json.optJSONObject("second_navigate")?.toString() ?: "{}",
        NavigateTableStyle::class.java
    )

    this@parse.three_navigate = JSON.parseObject(
        json.optJSONObject("three_navigate")?.toString() ?: "{}",
        NavigateTableStyle::class.java
    )
    this@parse.is_select_politics_spider = json.optInt("is_select_politics_spider", 0)
}

/**
 * Parses the color string and merges in the transparency from Utility.getTransParent. A null
 * font_selected, or any exception such as an unparseable color string, falls back to the server
 * config main color.
 */
fun Navigate.parseSelectedTxtColor(context: Context): Int {
    return try {
        font_selected?.let {
            Utility.mergeColor(Color.parseColor(it.color), Utility.getTransParent(it.transparency))
        } ?: AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    } catch (e: Exception) {
        Log.e("Navigate", "parseSelectedTxtColor  error ")
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    }
}

/**
 * Same as the selected case, but the fallback is the home_bottom_label_color resource and no error
 * is logged.
 */
fun Navigate.parseUnSelectedTxtColor(context: Context): Int {
    return try {
        font_unselect?.let {
            Utility.mergeColor(Color.parseColor(it.color), Utility.getTransParent(it.transparency))
        } ?: context.resources.getColor(R.color.home_bottom_label_color)
    } catch (e: Exception) {
        context.resources.getColor(R.color.home_bottom_label_color)
    }
}

/**
 * A top bar value below 1 always gives false. Otherwise is_second_navigate above 0 gives true, and
 * failing that only a first middle item of type navigate does; for example is_top_bar 1,
 * is_second_navigate 0 and middle[0].type "navigate" give true.
 */
fun Navigate.haveSecondNavigate(): Boolean {
    if (this.is_top_bar < 1)
        return false
    else if (this.is_second_navigate > 0)
        return true
    else {
        top_bar?.run {
            // forEachIndexed is inline, so return true leaves haveSecondNavigate itself; only
            // index 0 can match.
            this.middle?.forEachIndexed { index, topBarItem ->
                if (index == 0 && TopBarControlType.navigate.value == topBarItem.type)
                    return true
            }
        }
    }
    return false
}

/**
 * Ignores is_top_bar and is_second_navigate and checks only whether the first middle item of
 * top_bar is of type navigate.
 */
fun Navigate.secondNavOnToolBar(): Boolean {
    top_bar?.run {
        this.middle?.forEachIndexed { index, topBarItem ->
            if (index == 0 && TopBarControlType.navigate.value == topBarItem.type)
                return true
        }
    }
    return false
}
