/*
 * Binds programme rows from the list given to setNewData, one ProgramHolder per row. Each row's
 * label comes from the item's guide state together with chooseIndex, so the live and replay labels
 * depend on which row is chosen.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.assembly.util.DateParse
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

/**
 * The rows of the live programme guide: time, name and state (回看 / 直播中 / 未开始); the chosen
 * replay row (chooseIndex, -1 for none) reads 回看中, and the live row reads 直播中 only while no
 * replay is chosen.
 */
class NavLiveProgramListAdapter(context: Activity?) : BaseRecyclerAdapterX<ProgramListItem>(context) {

    /**
     * Holds a row position, not an item; setting it does not rebind rows, so the labels follow it
     * only when rows are next bound.
     */
    var chooseIndex = -1

    fun setNewData(list: MutableList<ProgramListItem>) {
        setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProgramHolder(LayoutInflater.from(context).inflate(R.layout.navlive_program_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter's own binding runs before the row's texts are set.
        super.onBindViewHolder(holder, position)
        (holder as ProgramHolder).update(getItem(position), position)
    }

    inner class ProgramHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val programTime = itemView.findViewById<TextView>(R.id.programTime)
        private val programName = itemView.findViewById<TextView>(R.id.programName)
        private val programState = itemView.findViewById<TextView>(R.id.programState)

        fun update(item: ProgramListItem, position: Int) {
            // The start time as hours and minutes, for example 14:05.
            programTime.text = DateParse.getDate(0, 0, 0, 0, item.starttime, null, "HH:mm")
            programName.text = item.name
            programState.text = when (ProgramListItem.getItemState(item)) {
                ProgramListItem.GuideItemState.REPLAY -> if (position == chooseIndex) "回看中" else "回看"
                // With chooseIndex 3, row 3 (a replay) reads 回看中, the other replays read 回看 and
                // the live row reads 直播; with -1, the live row reads 直播中.
                ProgramListItem.GuideItemState.LIVE -> if (chooseIndex == -1) "直播中" else "直播"
                else -> "未开始"
            }
        }
    }
}
