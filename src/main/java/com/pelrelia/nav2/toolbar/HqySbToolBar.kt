/*
 * Builds a custom top bar from a Navigate configuration and wires each control's click behaviour.
 * The constructor inflates one RelativeLayout container into the toolbar, and update fills it in a
 * fixed order: left controls, right controls, one middle control boxed between them, and one
 * bottom search box that makes the bar taller. Every built view is first collected with its
 * TopBarItem, and listeners are attached in a single pass after layout. Points controls are
 * remembered in integralMod so that getIntegral and clearnIntegral can later fill or reset their
 * text through an asynchronous member request.
 */
package com.pelrelia.nav2.toolbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.nav2.generateBottomSearchBox
import com.pelrelia.nav2.generateLp
import com.pelrelia.nav2.generateView
import com.pelrelia.nav2.isImageIcon
import com.pelrelia.nav2.isSearchBox
import com.pelrelia.nav2.startActivity
import com.ixnevex.assembly.interfaces.LoadNetworkBack
import com.ixnevex.assembly.util.Reflect
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.R
import com.ixnevex.reslib.enums.App22MenuInfo
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.NavigateHomeEvent
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop
import com.ixnevex.reslib.enums.TopBarControlClickType
import com.ixnevex.reslib.enums.TopBarControlType
import com.ixnevex.reslib.model.TopBarItem
import com.ixnevex.reslib.util.DataInvokeUtil
import com.ixnevex.reslib.util.JiNanTenant
import com.ixnevex.reslib.view.plugin.BarIntegralView

/**
 * Toolbar subclass whose only child is the inflated container; nothing appears in it until update
 * runs.
 */
class HqySbToolBar : Toolbar {


    constructor(context: Context) : this(context, null)
    /**
     * Defaults to appcompat's toolbarStyle attribute, so inflating from XML gets the same theme
     * styling as a stock Toolbar.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    @SuppressLint("RestrictedApi")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The title is cleared and all content insets are zeroed so the container can run edge to
        // edge. RestrictedApi covers the contentInsetStartWithNavigation setter.
        super.setTitle("")
        this.id = R.id.hqysb_toolbar
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        contentInsetStartWithNavigation = 0

        // Inflating with this as root attaches the layout as a child. The container is looked up
        // afterwards and stays null if the layout has no toolbarContainer id.
        LayoutInflater.from(context)
                .inflate(R.layout._newnavtoolbarcontainer, this)
        container = findViewById(R.id.toolbarContainer)
    }

    /**
     * Parent of every view that update adds. Because calls on it use ?., additions are skipped
     * when it is null.
     */
    var container: RelativeLayout? = null


    /**
     * One entry per points control. update only appends to it, and getIntegral and clearnIntegral
     * cast each entry's view to BarIntegralView.
     */
    var integralMod = mutableListOf<IntegralMod>()

    /**
     * Resizes the bar for the status bar and then, unless addChildView is false, builds and wires
     * the controls described by navigate.top_bar. frag receives refresh, scroll-to-top and
     * voice-helper actions.
     */
    fun update(navigate: Navigate, frag: Any? = null, addChildView: Boolean = true) {
        // Pads the top by the status-bar height and sets the bar height to the base height plus
        // that amount. For example, a 63 px status bar and a 144 px base height give a 207 px bar
        // with 63 px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = ViewUtils.getStatusBarHeight(context.resources);
            setPaddingRelative(0, statusBarHeight, 0, 0)
            val height = (context.resources.getDimension(R.dimen.top_action_bar_height) + statusBarHeight).toInt()
            // layoutParams must already exist, so update has to run after the toolbar has been
            // given layout params by its parent.
            layoutParams.height = height
            requestLayout()
        }
        // With addChildView false, only the resize above happens.
        if(!addChildView) return
        // Maps each built view to its item so that listeners can be chosen by item type in the
        // final pass.
        val clickViews = HashMap<TopBarItem, View>()
        // After the loops, these hold the id of the last view added on each side. That is the
        // innermost view, which the middle box anchors to.
        var leftViewId = 0
        var rightViewId = 0
        // 上一个左/右侧控件的 id，用于依次排列
        var leftPrevId = 0
        var rightPrevId = 0
        var middleView: RelativeLayout? = null
        // Left items chain outward from the start edge. For items A, B and C, A aligns to the
        // parent start, B sits END_OF A and C sits END_OF B, so leftViewId ends as C's id.
        navigate.top_bar?.left?.forEach { item ->
            generateView(item, context)?.let {
                it.first?.let { view ->
                    leftViewId = view.id
                    view.contentDescription = item.content
                    val lp = generateLp(context, false)
                    // The chain relies on each generated view having a positive id; an id of zero
                    // or less anchors the next item to the parent start again.
                    if (leftPrevId > 0){
                        lp.addRule(RelativeLayout.END_OF, leftPrevId)
                    }else{lp.addRule(RelativeLayout.ALIGN_PARENT_START) }
                    lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    // Icons get a width equal to the base bar height, giving a square tap area.
                    if(isImageIcon(item)){
                        lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                    }
                    leftPrevId = view.id
                    clickViews[item] = view
                    // Points controls are registered for getIntegral and given equal start and end
                    // margins.
                    if(TopBarControlType.integral == TopBarControlType.valueOf(it.second.type?:"")){
                        integralMod.add(IntegralMod(view,it.second))
                        val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20)
                        lp.setMargins(margin,0,margin,0)
                    }
                    container?.addView(view, lp)
                }
            }
        }
        // This mirrors the left loop from the end edge, so the first right item sits at the far
        // end and later ones sit START_OF the previous one.
        navigate.top_bar?.right?.forEach { item ->
            generateView(item, context)?.let {
                it.first?.let { view ->
                    rightViewId = view.id
                    view.contentDescription = item.content
                    val lp = generateLp(context, false)
                    if (rightPrevId > 0){
                        lp.addRule(RelativeLayout.START_OF, rightPrevId)
                    }else{lp.addRule(RelativeLayout.ALIGN_PARENT_END) }
                    lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    if(isImageIcon(item)) {
                        lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                    }
                    rightPrevId = view.id
                    clickViews[item] = view
                    if(TopBarControlType.integral == TopBarControlType.valueOf(it.second.type?:"")){
                        integralMod.add(IntegralMod(view,it.second))
                        val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20)
                        lp.setMargins(margin,0,margin,0)
                    }
                    container?.addView(view, lp)
                }
            }
        }

        // Only the first middle item is built, and any further entries are ignored.
        navigate.top_bar?.middle?.forEachIndexed { index, item ->
            if(index == 0){
                middleView =  RelativeLayout(context)
                middleView?.gravity = Gravity.CENTER
                val lp = generateLp(context, false)
                // The wrapper spans from the innermost left view to the innermost right view. When
                // a side is empty, it reaches that parent edge instead.
                if(leftViewId >0){
                    lp.addRule(RelativeLayout.END_OF,leftViewId)
                }else{
                    lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                }
                if(rightViewId>0){
                    lp.addRule(RelativeLayout.START_OF,rightViewId)
                }else{
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                }
                container?.addView(middleView,lp)

                // The inner view fills the wrapper's width and is centred. Icons are then narrowed
                // to a square and search boxes are given a fixed shorter height.
                generateView(item, context,true)?.let {
                    it.first?.let { view ->
                        view.contentDescription = item.content
                        val lp = generateLp(context, false)
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                        clickViews[item] = view
                        if(isImageIcon(item)){
                            lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                        }else if(isSearchBox(item)){
                            lp.height = context.resources.getDimensionPixelOffset(R.dimen.dimen28)
                        }
                        if(TopBarControlType.integral == TopBarControlType.valueOf(it.second.type?:"")){
                            integralMod.add(IntegralMod(view,it.second))
                            val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20)
                            lp.setMargins(margin,0,margin,0)
                        }
                        middleView?.addView(view,lp)
                    }
                }
            }
        }

        // Only the first bottom item is used. Its type is forced to searchBox so that the listener
        // pass below gives it the search click handler.
        navigate.top_bar?.bottom?.forEachIndexed { index, item ->
            if(index == 0){
                item.type = TopBarControlType.searchBox.name
                val view = generateBottomSearchBox(item, context)
                view?.let {
                    view.contentDescription = item.content
                    val lp = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT)
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    // The box spans the full width, less start and end margins, and rests on the
                    // bottom edge above a small margin.
                    lp.marginStart = view.resources.getDimension(R.dimen.dimen10).toInt()
                    lp.marginEnd = view.resources.getDimension(R.dimen.dimen10).toInt()
                    lp.bottomMargin = view.resources.getDimension(R.dimen.dimen8).toInt()
                    clickViews[item] = view
                    container?.addView(view,lp)
                    // The search box has not been laid out yet, so the logged view height is
                    // normally 0.
                    Log.d("HqySbToolBar","HqySbToolBar height =${layoutParams.height} searchbox H:${view.height}")

                    // 底部搜索框占用的高度加到工具栏上
                    layoutParams.height +=(view.resources.getDimension(R.dimen.dimen30)+
                            view.resources.getDimension(R.dimen.dimen8)).toInt()

                    // Applies the enlarged height. The two dimensions are summed as floats and
                    // truncated once, so 207 + 90.0 + 24.0 gives 321 px.
                    requestLayout()
                    Log.d("HqySbToolBar","HqySbToolBar reset height =${layoutParams.height}  searchbox H:${view.height}")
                }
            }
        }


        // Chooses each view's listener from its item type, which TopBarControlType.valueOf parses
        // by enum name.
        clickViews.entries.forEach { clickView ->
            when (TopBarControlType.valueOf(clickView.key.type)) {
                // Inside a host that implements App22MenuInfo, the member control broadcasts
                // locally that a side menu should open. Otherwise it opens the user centre or the
                // tenant's login.
                TopBarControlType.member -> {
                    clickView.value.setOnClickListener {
                        if (context is App22MenuInfo) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SYNC
                            val menuInfo = context as App22MenuInfo
                            // The action starts as ACTION_SYNC. The right check runs second, so
                            // when both sides are set, OpenRightMenu wins.
                            if (menuInfo.containLeftMember != null) {
                                intent.action = "OpenLeftMenu"
                            }
                            if (menuInfo.containRightMember != null) {
                                intent.action = "OpenRightMenu"
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        } else {
                            // LoginUtils is reached through reflection by class name, so this code
                            // has no compile-time dependency on that module.
                            val loginUtils = Reflect.on("com.ixnevex.newsmodule.utils.LoginUtils")
                            val user = UserInfo.getUserInfo(context)

                            // A logged-out user of a party tenant is sent to invokeLightTower.
                            // Everyone else goes to the user centre activity.
                            if (!user.isLogin && JiNanTenant.isParty(context)) {
                                loginUtils.callBest("invokeLightTower", context)
                            } else {
                                val intent = Intent()
                                intent.setClassName(context, "com.ixnevex.appfactory.activity.UserCeneterHomeActivity")
                                context.startActivity(intent)
                            }
                        }
                    }
                }
                TopBarControlType.searchBox,TopBarControlType.searchBtn->{
                    clickView.value.setOnClickListener {
                        // search_range 0 passes false as the startActivity flag, and any other
                        // value passes true. Both cases open the same search activity.
                        val isLibrary = clickView.key.search_range==0
                        if(isLibrary){
                            context.startActivity("com.ixnevex.appfactory.activity.search.SearchActivity",false)
                        }else{
                            context.startActivity("com.ixnevex.appfactory.activity.search.SearchActivity",true)
                        }
                    }
                }
                TopBarControlType.qrCode -> {
                    clickView.value.setOnClickListener {
                        context.startActivity("com.ixnevex.cloud.qrcodescan.MipcaActivityCapture")
                    }
                }
                // The voice helper gets the item, this toolbar and frag in its own listener
                // object.
                TopBarControlType.voiceHelper -> clickView.value.setOnClickListener(VoiceHelperClickListener(clickView.key, this, frag))
                // A navigate control gets a listener only when it is an ImageView in an
                // App22MenuInfo context, and it uses the same left-then-right action rule as
                // member.
                TopBarControlType.navigate -> if (clickView.value is ImageView && context is App22MenuInfo) {
                    clickView.value.setOnClickListener {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SYNC
                        val menuInfo = context as App22MenuInfo
                        if (menuInfo.containLeftNavigate != null) {
                            intent.action = "OpenLeftMenu"
                        }
                        if (menuInfo.containRightNavigate != null) {
                            intent.action = "OpenRightMenu"
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                }
                else -> try {
                    // The click type is parsed once at setup. An unknown name throws inside the
                    // try, and the view is then left without a listener.
                    val clickType = TopBarControlClickType.valueOf(clickView.key.click)
                    clickView.value.setOnClickListener {
                        // The host activity is looked up at click time, so a null result just
                        // makes the home case do nothing.
                        val actHost = ViewUtils.searchTintContextHostActivity(context) as Activity?
                        when (clickType) {
                            // refresh and top act only when frag implements ToolBarActionF5OrTop,
                            // calling f5 and gun respectively.
                            TopBarControlClickType.refresh ->
                                if (frag != null && frag is ToolBarActionF5OrTop) {
                                    frag.f5()
                                }
                            TopBarControlClickType.top ->
                                if (frag != null && frag is ToolBarActionF5OrTop) {
                                    frag.gun()
                                }
                            // home needs the host activity to implement NavigateHomeEvent.
                            TopBarControlClickType.home ->
                                if (actHost != null && actHost is NavigateHomeEvent) {
                                    actHost.chooseHomePage()
                                }
                            TopBarControlClickType.third_link, TopBarControlClickType.turn_link -> {
                                val intent = Intent()
                                // The URI holds only query parameters, with the item's url under
                                // the key url. WebViewPageActivity is started from the clicked
                                // view's context.
                                val builder = Uri.Builder()
                                builder.appendQueryParameter("title", "")
                                builder.appendQueryParameter("url", clickView.key.url)
                                intent.data = builder.build()
                                intent.setClassName(it.context, "com.ixnevex.newsmodule.activity.WebViewPageActivity")
                                it.context.startActivity(intent)
                            }
                            else -> {
                            }
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * When logged in, this requests fresh points for every registered control. Otherwise every
     * control shows the placeholder text.
     */
    fun getIntegral() {
        if (UserInfo.isLogin(context)) {
            val userInfo = UserInfo.getUserInfo(context)
            integralMod.forEach {
                // The click value picks the points category: normal_integral is 1, study_integral
                // is 2, and anything else, including null, is 3.
                val type = when (it.bar.click) {
                    "normal_integral" -> 1
                    "study_integral" -> 2
                    else -> 3
                }
                // Every integral view is a BarIntegralView; its text shows the points.
                getPoint(userInfo, type, (it.view as BarIntegralView).textView)
            }
        } else {
            // Logged-out users see the dash placeholder rather than a stale count.
            integralMod.forEach {
                (it.view as BarIntegralView).textView.text = "积分:—"
            }
        }
    }

    /**
     * Resets every points control to the placeholder whatever the login state is.
     */
    fun clearnIntegral(){
        integralMod.forEach {
            (it.view as BarIntegralView).textView.text = "积分:—"
        }
    }

    /**
     * Requests one points category for the user and writes the result into view when the
     * asynchronous callback succeeds.
     */
    private fun getPoint(userInfo: UserInfo, integralType: Int, view: TextView) {
        DataInvokeUtil.member_integral(userInfo.token, userInfo.userid, integralType, object : LoadNetworkBack<BaseMessageReciver>() {
            override fun Suceess(result: BaseMessageReciver?) {
                // The result is asserted non-null. If state is false, the text is left unchanged.
                if (result!!.state) {
                    val data = result.orginData.optJSONObject("data")
                    // optInt returns 0 when integral is missing, so such a reply shows "积分:0".
                    val integral = data.optInt("integral")
                    view.text = "积分:$integral"
                }
            }

            // Failures and other data are ignored, so the view keeps whatever it showed before the
            // request.
            override fun Failure(reason: Any?) {

            }

            override fun otherData(result: String?) {

            }
        }, BaseMessageReciver())
    }
}
