/*
 * A self-contained video view that plays one looping stream with IjkMediaPlayer on a SurfaceView,
 * stacked under a poster image, a buffering spinner and an error message. setData resets the
 * player for a new source and starts async preparation. play either starts at once or, while
 * preparation is still running, sets autoPlay so the prepared listener starts playback. Buffering
 * info events toggle the spinner, video size changes resize the surface to keep the aspect ratio,
 * and the player is released when the host activity is destroyed.
 */
package com.ixnevex.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R

import java.io.IOException

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class SimpleVideoPlayer: RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int =0): super(context, attrs, defStyleAttr)

    /**
     * One player instance is reused for every source through reset and is never recreated. It is
     * released only if a host activity is found from the context at construction, and calls made
     * after that ON_DESTROY release reach a released player.
     */
    private var mediaPlayer = IjkMediaPlayer()
    private var surfaceView: SurfaceView
    private var posterView: ImageView
    private var progressBar: ProgressBar
    private var errorText: TextView

    /**
     * Set only by the prepared listener and cleared by setData, so play can tell whether start is
     * allowed yet.
     */
    private var isPrepared = false
    /**
     * Each call clears both flags first, so a play request made for an earlier source does not
     * carry over; play must be called again after setData.
     */
    @Throws(IOException::class)
    fun setData(video: String?, poster: String?) {
        isPrepared = false
        autoPlay = false
        if (video != null) {
            // The poster covers the surface until play hides it.
            showError(false)
            showPoster(true)
            Glide.with(this).load(poster).into(posterView)
            mediaPlayer.reset()
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // Looping and the options of init are set again after reset because reset clears
            // player options.
            mediaPlayer.setOption(1, "http-detect-range-support", 0)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_amr", 1)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
            mediaPlayer.isLooping = true
            // The holder is attached here, and surfaceCreated attaches it again in case the
            // surface did not exist yet.
            mediaPlayer.setDisplay(surfaceView.holder)
            mediaPlayer.dataSource = video
            mediaPlayer.prepareAsync()

        } else {
            // A null source shows the error text and hides the poster and spinner without touching
            // the player.
            onError()
        }
    }

    /**
     * Changes only the poster image; the player and its source are left as they are.
     */
    fun setPoster(poster: String?) {
        Glide.with(this).load(poster).into(posterView)
    }

    //自动播放标识
    private var autoPlay = false

    /**
     * Before preparation finishes this only records the request; the prepared listener then calls
     * play again, which starts playback and hides the poster.
     */
    fun play() {
        if (isPrepared) {
            autoPlay = false
            mediaPlayer.start()
            showPoster(false)
        } else {
            autoPlay = true
        }
    }

    /**
     * Acts only while playing: it pauses and seeks to position 1 so the next start begins near the
     * beginning, and the poster stays hidden.
     */
    fun reset() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaPlayer.seekTo(1)
        }
    }

    private fun showPoster(show: Boolean) {
        posterView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showError(show: Boolean) {
        errorText.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showLoadView(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Public, so callers can switch the view to its failure state themselves.
     */
    fun onError() {
        showError(true)
        showPoster(false)
        showLoadView(false)
    }


    /**
     * All children start visible; setData hides the error text, and the spinner is hidden only by
     * a buffering-end event or by onError.
     */
    init {
        surfaceView = SurfaceView(context)
        posterView = ImageView(context)
        progressBar = ProgressBar(context)
        errorText = TextView(context)

        mediaPlayer.setScreenOnWhilePlaying(true)
        mediaPlayer.setOption(1, "http-detect-range-support", 0)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0)
        //关闭opensles
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_amr", 1)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0)
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
        // The player is released when the host screen is destroyed.
        ViewUtils.searchTintContextHostActivity(context)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mediaPlayer.release()
            }
        })

        // Children are added bottom to top, so the poster, spinner and error text draw over the
        // surface in that order.
        setBackgroundColor(Color.BLACK)
        var rp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rp.addRule(CENTER_IN_PARENT)
        addView(surfaceView, rp)
        rp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rp.addRule(CENTER_IN_PARENT)
        addView(posterView, rp)
        // The spinner is a fixed square sized from the dimen50 resource.
        val sizeDp = resources.getDimensionPixelOffset(R.dimen.dimen50)
        rp = LayoutParams(sizeDp, sizeDp)
        rp.addRule(CENTER_IN_PARENT)
        addView(progressBar, rp)

        errorText.text = "正在努力加载中，请刷新试试或者加载其他视频吧~"
        errorText.setTextColor(Color.WHITE)
        errorText.textSize = 14f
        rp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        rp.addRule(CENTER_IN_PARENT)
        this.addView(errorText, rp)

        surfaceView.holder.setKeepScreenOn(true)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // Rebinding on every surface creation lets the video reappear after the surface is
            // recreated and covers setData calls made before the surface existed.
            override fun surfaceCreated(holder: SurfaceHolder?) {
                mediaPlayer.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder?) {

            }

        })

        // isPrepared is set before autoPlay is checked, because play tests it and would otherwise
        // only set autoPlay again.
        mediaPlayer.setOnPreparedListener {
            //首先获取准备好的标识
            isPrepared = true
            if (autoPlay) {
                play()
            }
        }
        mediaPlayer.setOnInfoListener { mp, what, extra ->
            when (what) {
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> showLoadView(true)
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> showLoadView(false)
            }
            // Returning false leaves the info event unconsumed.
            false
        }

        // 调整视频宽高比例
        mediaPlayer.setOnVideoSizeChangedListener { mp, width, height, sar_num, sar_den -> // 间接调节，改变surface大小
            val videoProportion = width * 1.0f / height
            // Example: a 1920x1080 video gives 1.78, and a 1080x1920 view gives 0.56, so the video
            // is wider. The surface then becomes 1080 wide and 1080/1.78 = 607 tall, centred by
            // its layout rule. A taller video instead fills the view's height.
            if (videoProportion > getWidth() * 1.0f / getHeight()) {
                // 视频比控件更宽，将surface宽度设定为控件宽度，根据视频比例，计算出surface的高度
                if (surfaceView.getLayoutParams() != null) {
                    val lp: android.view.ViewGroup.LayoutParams = surfaceView.getLayoutParams()
                    lp.width = getWidth()
                    lp.height = (getWidth() / videoProportion).toInt()
                    surfaceView.setLayoutParams(lp)
                }
            } else {
                // 否则将surface高度设定为控件高度，根据视频比例，计算出surface的宽度
                if (surfaceView.getLayoutParams() != null) {
                    val lp: android.view.ViewGroup.LayoutParams = surfaceView.getLayoutParams()
                    lp.width = (getHeight() * videoProportion).toInt()
                    lp.height = getHeight()
                    surfaceView.setLayoutParams(lp)
                }
            }
        }

    }

}
