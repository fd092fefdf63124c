package com.pelrelia.nav2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.reslib.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.TopBarControlType
import com.ixnevex.reslib.model.TopBarItem
import com.ixnevex.reslib.view.plugin.BarIntegralView
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.view.ToolBarBgImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/*
 * The home top bar's controls (HqySbToolBar): the view for each TopBarItem, their layout params,
 * the signed-in user's avatar in the member icons and the logged-out look after a sign-out.
 */

/** Member icons that show a signed-in user's avatar. */
private val userIconViews = WeakHashMap<XUserView, Boolean>()

/**
 * The view of one top bar control, with a new id, paired with its item; null for a type the bar
 * can't show. inMiddle: the control fills the middle of the bar.
 */
fun generateView(item: TopBarItem, context: Context, inMiddle: Boolean = false): Pair<View?, TopBarItem>? {
    // The type is matched by exact enum name. A type with no such constant gives null, while
    // weather gives a pair with a null view.
    val type = TopBarControlType.values().firstOrNull { it.name == item.type } ?: return null
    val view: View? = when (type) {
        TopBarControlType.text -> barText(context, item.content)
        // This is formatted once, when the bar is built. Locale.CHINA gives Chinese weekday names,
        // and the text is not updated afterwards.
        TopBarControlType.date -> barText(context, SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(Date()))
        TopBarControlType.searchBox -> searchBox(item, context)
        TopBarControlType.member -> XUserView(context).apply { topBarItem = item }
        TopBarControlType.integral -> BarIntegralView(context)
        TopBarControlType.weather -> null
        else -> ToolBarBgImage(context).apply {
            // Every other known type is an image control that shows item.logo, with the configured
            // default drawable.
            GlideUtils.loadUrl(item.logo, this, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        }
    }
    // A fresh id lets the bar's RelativeLayout rules place other controls relative to this one. A
    // null view gets no id.
    view?.id = View.generateViewId()
    return Pair(view, item)
}

/** Params of a control in the bar: as wide as its content, as high as the bar (wrapHeight: its content). */
fun generateLp(context: Context, wrapHeight: Boolean): RelativeLayout.LayoutParams {
    val height = if (wrapHeight) RelativeLayout.LayoutParams.WRAP_CONTENT
    else context.resources.getDimensionPixelSize(R.dimen.top_action_bar_height)
    return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height)
}

/** Controls shown as a square icon. */
fun isImageIcon(item: TopBarItem): Boolean = when (item.type) {
    // Only these types are square icons. Text, date, searchBox and integral controls are not.
    TopBarControlType.appfac.name, TopBarControlType.navigate.name, TopBarControlType.searchBtn.name,
    TopBarControlType.logo.name, TopBarControlType.qrCode.name, TopBarControlType.member.name,
    TopBarControlType.voiceHelper.name -> true
    else -> false
}

fun isSearchBox(item: TopBarItem): Boolean = TopBarControlType.searchBox.name == item.type

/** The search box of the row below the bar. */
fun generateBottomSearchBox(item: TopBarItem, context: Context): View? {
    val view = searchBox(item, context)
    // It gets its own id like the bar's controls, so RelativeLayout rules can refer to it.
    view.id = View.generateViewId()
    view.minHeight = context.resources.getDimensionPixelSize(R.dimen.dimen30)
    return view
}

/** Opens the activity of that class name; flag goes with it as the boolean extra "flag". */
fun Context.startActivity(className: String, flag: Boolean = false) {
    val intent = Intent()
    intent.setClassName(this, className)
    intent.putExtra("flag", flag)
    startActivity(intent)
}

/** Shows the signed-in user's avatar in the member icon. */
fun loadUserIcon(view: XUserView, userInfo: UserInfo) {
    // The keys are weak, so the map holds no strong reference to a bar view that is gone. A view
    // loaded again keeps one entry.
    userIconViews[view] = true
    GlideUtils.loadUrl(userInfo.avatar, view, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
        false, view.isCircle)
}

/** After a sign-out: the member icons that showed an avatar show the configured icon again. */
fun noLoginUI() {
    // The keys are copied and the map is cleared before the calls. A view given an avatar again
    // during them stays tracked, and the map is not changed while it is being iterated.
    val views = userIconViews.keys.toList()
    userIconViews.clear()
    views.forEach { it.showDefaultUserIcon() }
}

private fun barText(context: Context, text: CharSequence?): TextView = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    // getDimension already returns pixels, so the unit is PX. SP would scale the size a second
    // time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen17))
}

private fun searchBox(item: TopBarItem, context: Context): TextView = TextView(context).apply {
    hint = item.content
    gravity = Gravity.CENTER_VERTICAL
    setSingleLine()
    setHintTextColor(context.resources.getColor(R.color.toolbar_search_hint))
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen14))
    val padding = resources.getDimensionPixelSize(R.dimen.dimen10)
    setPadding(padding, 0, padding, 0)
    setBackgroundResource(R.drawable.toolbar_search_box_bg)
}
