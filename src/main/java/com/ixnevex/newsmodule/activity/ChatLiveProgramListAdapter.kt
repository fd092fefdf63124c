/*
 * Lists the programs of one day, showing each name and its start time as HH:mm. The name is drawn
 * in mainColor when the program counts as current and in grey otherwise. While startLong is 0 that
 * is judged against the wall clock. Once startLong and endLong are set, it is judged against that
 * playback window instead.
 */
package com.ixnevex.newsmodule.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.DateParse
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class ChatLiveProgramListAdapter(context: Context?, private val mainColor: Int) : BaseRecyclerAdapterX<ProgramListItem>(context) {
    var startLong: Long = 0//开始播放时间
    var endLong: Long = 0//结束播放时间
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var inflater = LayoutInflater.from(this.context)
        var v = inflater.inflate(R.layout.aappfactory_itemprogram_chat, parent, false)
        return ProgramHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramHolder) {
            val item = getItem(position)
            holder.update(item)
        }
    }

    inner class ProgramHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val programName = itemView.findViewById<TextView>(R.id.programName)
        private val time = itemView.findViewById<TextView>(R.id.time)
        /**
         * Grey used for programs that are not current; each holder builds its own copy.
         */
        private var unPlayColor = Color.parseColor("#ff333333")
        fun update(item: ProgramListItem) {
            programName.text = item.name
            // starttime is read with HH:mm; the result is force-unwrapped, so a null here throws.
            val date = DateParse.getDate(0, 0, 0, 0, item.starttime, null, "HH:mm")
            time.text = "播出时间：${date!!}"
            val startTime = DateParse.parseDate(item.starttime, null).time
            val endTime = DateParse.parseDate(item.endtime, null).time
            if (startLong == 0L) {//第一次进入和播出时间比较，例如07.00-10.00播出，当前6.40进入则该节目置灰
                val curTime = System.currentTimeMillis()
                // A program is greyed if it has not started yet or has already ended; a program
                // whose end equals the current millisecond still counts as current.
                if (startTime > curTime || endTime < curTime) {
                    programName.setTextColor(unPlayColor)
                } else {
                    programName.setTextColor(mainColor)
                }
            } else if (startLong >= startTime && endLong <= endTime) {
                programName.setTextColor(mainColor)
            } else {
                programName.setTextColor(unPlayColor)
            }
        }
    }
}
