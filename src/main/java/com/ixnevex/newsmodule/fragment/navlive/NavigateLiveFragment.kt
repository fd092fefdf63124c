package com.ixnevex.newsmodule.fragment.navlive

import android.widget.TextView
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.SimpleVideoPlayer
import java.io.IOException

/**
 * The live nav's page: a player with what is playing (the channel live, or a chosen replay) above
 * the programme guide (NavigateLiveProgramFragment) of the channel and date in its arguments.
 */
class NavigateLiveFragment : BaseFragment() {

    private var playing: TextView? = null
    private var replay: ProgramListItem? = null
    private var player: SimpleVideoPlayer? = null
    private var source: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.navigate_live
    }

    override fun initView() {
        player = findViewById(R.id.navLivePlayer)
        playing = findViewById(R.id.navLivePlaying)
        playing?.text = "直播"
        // After a recreate the child manager restores the guide, so it is added only when missing.
        // commitNow puts it in place before initView returns.
        if (childFragmentManager.findFragmentById(R.id.navLiveProgramContainer) == null) {
            val guide = NavigateLiveProgramFragment()
            guide.arguments = fragmentArguments
            childFragmentManager.beginTransaction().add(R.id.navLiveProgramContainer, guide).commitNow()
        }
    }

    /** A replay row was chosen (plays it), or the live row (back to live). */
    fun handleReplay(item: ProgramListItem) {
        if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.REPLAY) {
            replay = item
            playing?.text = "回看：" + item.name
            play(item.replayUrl)
        } else {
            replay = null
            playing?.text = "直播：" + item.name
            play(item.liveUrl)
        }
    }

    /** The guide has loaded a date's programmes: while no replay plays, plays the channel live and shows the live one. */
    fun onProgramRequestFinish(list: List<ProgramListItem>) {
        val live = list.firstOrNull { ProgramListItem.getItemState(it) == ProgramListItem.GuideItemState.LIVE }
        if (replay == null && live != null) {
            playing?.text = "直播：" + live.name
        }
        // The first row's liveUrl is played as the channel's live address. play skips it when it
        // is already playing.
        if (replay == null && list.isNotEmpty()) {
            play(list[0].liveUrl)
        }
    }

    /** Plays the address, unless it is the one already playing. */
    private fun play(url: String?) {
        // Stops the player reloading when the guide hands over the same address again. A null url
        // before anything has played does nothing.
        if (url == source) {
            return
        }
        // Set before setData, so an address that fails is not tried again until another one has
        // played.
        source = url
        try {
            player?.setData(url, null)
            player?.play()
        } catch (e: IOException) {
            player?.onError()
        }
    }

    /** The guide's request failed. */
    fun onProgramRequestFinish(failed: Boolean) {
    }
}
