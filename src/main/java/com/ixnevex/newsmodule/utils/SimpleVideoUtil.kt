/*
 * Plays a muted, looping video from a URL inside a FrameLayout that the caller supplies, using an
 * IjkMediaPlayer that draws onto a SurfaceView inflated once in init. Each new URL given to
 * setData replaces the player. When the video size is reported, the surface is resized to keep its
 * aspect ratio. The shared rootView joins the container only once the player is prepared. A
 * call-state listener pauses playback during calls and restarts it after hang-up, and the host's
 * destroy event ends both the listener and the player.
 */
package com.ixnevex.newsmodule.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * 视频播放
 */
class SimpleVideoUtil(val context: Context) {
    /**
     * Container that currently hosts rootView; when a new URL arrives, every child view is removed
     * from it.
     */
    private var container: FrameLayout? = null
    /**
     * Last accepted URL; passing the same one again returns early and leaves the running player as
     * it is.
     */
    private var url: String? = null
    internal var mediaPlayer: IjkMediaPlayer? = null
    internal lateinit var rootView: View
    private var containerRatio = 0.56f
    /**
     * Loading view for the current URL; it is shown while the player prepares.
     */
    private var mLoadingView: View? = null

    private lateinit var surfaceView: SurfaceView

    private lateinit var mPhoneStateListener: PhoneListener

    init {
        // Inflated without a parent, so this one view can be moved from container to container.
        rootView = LayoutInflater.from(context).inflate(R.layout.simple_video_layout, null, false)

        mPhoneStateListener = PhoneListener()
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        // When the host screen is destroyed, the phone listener is dropped and the player released.
        ViewUtils.searchTintContextHostActivity(context)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
                // Nulling the field after release turns later mediaPlayer?.pause or start calls
                // into no-ops.
                mediaPlayer?.release()
                mediaPlayer = null
            }
        })

        surfaceView = rootView.findViewById(R.id.mSurfaceView)
        surfaceView.holder.setKeepScreenOn(true)
        // When the surface is created later than the player, surfaceCreated hands the new holder
        // to the player.
        surfaceView.holder.addCallback(SurfaceCallback())
    }

    /**
     * A null url only clears the stored URL and leaves the current player running.
     */
    fun setData(container: FrameLayout, url: String?, mLoadingView: View? = null) {
        if (url != null) {
            if (url.equals(this.url)) return
            this.url = url

            if (this.url == null) return

            // The previous player is stopped and released even if stop throws, so a fresh player
            // is always created below.
            try {
                mediaPlayer?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mediaPlayer?.release()
                mediaPlayer = null
            }
            // Every new URL gets a fresh player with new listeners.
            mediaPlayer = IjkMediaPlayer()

            this.container?.removeAllViews()
            this.container = container

            mediaPlayer?.setOnVideoSizeChangedListener { _, width, height, _, _ ->
                this@SimpleVideoUtil.container?.let {
                    // The aspect ratio is width over height, e.g. 1920x1080 gives about 1.78. It
                    // is compared with the container's own width over height to choose which side
                    // of the container the surface fills.
                    val ratio = width * 1.0f / height
                    // Example: a 1920x1080 video (about 1.78) in a 1080x1920 container (0.5625) is
                    // wider, so it gets width 1080 and height 1080/1.78, about 607, centred.
                    if (ratio > it.measuredWidth * 1.0f / it.measuredHeight) {
                        if (surfaceView.layoutParams != null) {
                            // The surface sits inside the RelativeLayout of simple_video_layout.
                            val lp = surfaceView.layoutParams as RelativeLayout.LayoutParams
                            lp.width = it.measuredWidth
                            lp.height = (it.measuredWidth / ratio).toInt()
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                            surfaceView.setLayoutParams(lp)
                        }
                    } else {
                        if (surfaceView.layoutParams != null) {
                            val lp = surfaceView.layoutParams as RelativeLayout.LayoutParams
                            // Example: a 720x1280 video (0.5625) in a 1080x608 container (about
                            // 1.78) gets height 608 and width 608*0.5625, about 342, centred.
                            lp.width = (it.measuredHeight * ratio).toInt()
                            lp.height = it.measuredHeight
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                            surfaceView.setLayoutParams(lp)
                        }
                    }
                }
            }
            // The container stays empty until the player is prepared; then playback starts and
            // rootView is attached.
            mediaPlayer?.setOnPreparedListener { player ->
                player.start()

                // A View may have only one parent, so rootView is detached from any earlier
                // container before addView.
                rootView.parent?.let {
                    (it as ViewGroup).removeView(rootView)
                }

                this@SimpleVideoUtil.container?.addView(
                    rootView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // This hides the loading view passed with the same setData call.
                mLoadingView?.visibility = View.GONE
            }
            mediaPlayer?.setLooping(true)
            mediaPlayer?.setVolume(0f, 0f)
            mediaPlayer?.setDisplay(surfaceView.holder)
            mediaPlayer?.setDataSource(url)
            // Prepares without blocking; the prepared listener above then starts playback.
            mediaPlayer?.prepareAsync()

            // The previous call's loading view is hidden, and the new one, if any, is shown until
            // preparation finishes.
            this.mLoadingView?.visibility = View.GONE
            this.mLoadingView = mLoadingView?.apply {
                visibility = View.VISIBLE
            }
        } else {
            this.url = null
        }
    }

    inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder?) {
            mediaPlayer?.setDisplay(holder)
        }

        override fun surfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder?) {
        }

    }

    private inner class PhoneListener : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            when (state) {
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // Ringing or an active call pauses playback.
                    mediaPlayer?.pause()
                }

                TelephonyManager.CALL_STATE_IDLE -> {
                    try {
                        Log.e("OPIO", "挂电话")
                        // On hang-up the player is muted again, and playback restarts 1000 ms
                        // later through rootView's message queue.
                        mediaPlayer?.setVolume(0f, 0f)
                        rootView.postDelayed(Runnable {
                            mediaPlayer?.start()
                        }, 1000)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

}
