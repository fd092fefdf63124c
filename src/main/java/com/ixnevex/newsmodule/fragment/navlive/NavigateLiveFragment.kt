package com.ixnevex.newsmodule.fragment.navlive

import android.widget.TextView
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.newsmodule.R

/**
 * The live nav's page: what is playing (the channel live, or a chosen replay) above the
 * programme guide (NavigateLiveProgramFragment) of the channel and date in its arguments.
 */
class NavigateLiveFragment : BaseFragment() {

    private var playing: TextView? = null
    private var replay: ProgramListItem? = null

    override fun getLayoutResID(): Int {
        return R.layout.navigate_live
    }

    override fun initView() {
        playing = findViewById(R.id.navLivePlaying)
        playing?.text = "直播"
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
        } else {
            replay = null
            playing?.text = "直播：" + item.name
        }
    }

    /** The guide has loaded a date's programmes: while no replay plays, shows the live one. */
    fun onProgramRequestFinish(list: List<ProgramListItem>) {
        val live = list.firstOrNull { ProgramListItem.getItemState(it) == ProgramListItem.GuideItemState.LIVE }
        if (replay == null && live != null) {
            playing?.text = "直播：" + live.name
        }
    }

    /** The guide's request failed. */
    fun onProgramRequestFinish(failed: Boolean) {
    }
}
