/*
 * Loads the top-bar logo through GlideUtils to get a Drawable, then sizes the view as a square
 * from it, capped at the top action bar height. Once sized, it shows the user icon. That is
 * loadUserIcon when the user is logged in, or a second load of the same logo as the default icon
 * when not. topBarItem must be set before the view is attached, since every step starts from it.
 * isCircle chooses how the default icon is cropped.
 */
package com.pelrelia.nav2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.view.ToolBarBgImage
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.model.TopBarItem

/**
 * 用户信息显示控件
 */
open class XUserView(context: Context) : ToolBarBgImage(context) {

    /**
     * Supplies the logo URL; while it is null, loadConfigLogo and showDefaultUserIcon return
     * without doing anything.
     */
    var topBarItem: TopBarItem? = null

    /**
     * Holds the drawable from the last logo load, or the global default image after a failed load.
     */
    var placeDrawable: Drawable? = null

    /**
     * When true the fallback image gets a CircleCrop and no placeholder drawable is passed to the
     * default-icon load; when false the default image is passed as that argument and no crop is
     * applied.
     */
    var isCircle: Boolean = true

    var transform: CenterCrop? =null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a fresh logo load, so re-attaching the view repeats the sizing and
        // icon display.
        loadConfigLogo()
    }

    fun loadConfigLogo() {
        topBarItem?.apply {
            //需要动态 调整大小 ，需要显示对应的 图标，所以需要通过回调拿到 Drawable类型
            GlideUtils.loadUrl(
                logo,
                context,
                null,
                true,
                object : GlideUtils.GlideLoadListener {
                    override fun failed() {
                        // The default image is stored, but null is passed on, so restWidth sizes
                        // the view to the maximum side.
                        placeDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                        appfacResize(null)
                    }

                    override fun success() {

                    }

                    override fun success(drawable: Drawable?) {
                        placeDrawable = drawable
                        appfacResize(placeDrawable)
                    }

                    // Runs after either load result. With layout params already set it sizes the
                    // view at once; if none are set yet, it waits for the first pre-draw pass to
                    // do the sizing there, once.
                    fun appfacResize(drawable: Drawable?) {
                        layoutParams?.apply {
                            restWidth(this, drawable, true)
                            // 显示对应的  用户图标信息
                            doUserIconShowHandle()
                        } ?: apply {
                            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    viewTreeObserver.removeOnPreDrawListener(this)
                                    restWidth(layoutParams, drawable, true)
                                    doUserIconShowHandle()
                                    // Returning false cancels the current draw, so the frame is
                                    // redrawn with the new size. The listener removed itself above,
                                    // so later draws go ahead.
                                    return false
                                }
                            })
                        }
                    }
                })
        }
    }

    /**
     * 用户状态 显示
     */
    fun doUserIconShowHandle() {
        // Nothing is shown when no host Activity is found or it is already destroyed.
        val activity = ViewUtils.searchTintContextHostActivity(context) as Activity?
        if (activity != null && !activity.isDestroyed) {
            // 根据登录状态 展示用户对应的  头像信息
            val userInfo = UserInfo.getUserInfo(context)
            // 已登录
            if (userInfo.isLogin) {
                loadUserIcon(this, userInfo)
            } else {
                showDefaultUserIcon()
            }
        }
    }

    /**
     * 展示默认的 图标信息
     */
    fun showDefaultUserIcon() {
        topBarItem?.apply {
            setTag(R.id.glide_itemview_id, "aaa")
            // 再次 跟配置一次  logo 信息（显示默认的 图标）
            GlideUtils.loadUrl(logo, this@XUserView, object : GlideUtils.GlideLoadListener {
                override fun failed() {
                    // The fallback load is posted to the main looper with a 10 ms delay instead of
                    // running inside the failure callback.
                    Handler(Looper.getMainLooper()).postDelayed({
                        var requestOptions: RequestOptions =
                            if (this@XUserView.isCircle) RequestOptions.bitmapTransform(CircleCrop())
                            else RequestOptions()

                        Glide.with(this@XUserView)
                            .load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                            .apply(requestOptions)
                            .into(this@XUserView)
                    }, 10)
                }

                override fun success() {
                    Log.d("XUserView", "showDefaultUserIcon success")
                }

                override fun success(drawable: Drawable?) {
                    Log.d("XUserView", "showDefaultUserIcon success ")
                    layoutParams?.apply {
                        // No dp conversion here: the drawable's intrinsic height is used as
                        // pixels.
                        restWidth(this, drawable)
                    }
                }
            }, if (!this@XUserView.isCircle) AppFactoryGlobalConfig.getDefaultImageLoadDrawable() else null, false, isCircle)
        }
    }

    /**
     * Sets width and height to one side length: the drawable's intrinsic height, treated as dp and
     * converted to px when needApplyDimen is true, capped at top_action_bar_height. With no
     * drawable the side is the cap. Example: intrinsic height 30 at density 2 gives 60 px; with a
     * 48 px cap the side becomes 48.
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, drawable: Drawable?, needApplyDimen: Boolean = false) {
        val maxSize = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
        drawable?.apply {
            val height = if (needApplyDimen) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    this.intrinsicHeight.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
            } else this.intrinsicHeight
            // 使用 layuot param 的 跟 高度大于 maxSize 所以将 其改为 它的最大值
            if (height > maxSize)
                lp?.apply { width = maxSize }
            else lp?.apply { width = height }
            // Height copies the width just chosen, keeping the view square.
            lp?.apply { this.height = width }
        } ?: apply {
            lp?.apply { width = maxSize }
            lp?.apply { height = width }
        }
        // Assigning the params back and requesting layout makes the edited size take effect.
        layoutParams = lp
        requestLayout()
    }
}
