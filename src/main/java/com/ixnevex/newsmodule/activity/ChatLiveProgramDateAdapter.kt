/*
 * Renders the week's program dates as selectable cells. Each row shows a weekday label and either
 * 今天 or the day number, and the row at selectedIndex gets the highlight background while the
 * others stay transparent. setSelectedDay moves the selection to a given date and reports the
 * resulting index through call, so call must be assigned beforehand for the host to hear about it.
 * Changing selectedIndex redraws every row, because both the old and the new highlight need
 * rebinding.
 */
package com.ixnevex.newsmodule.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.model.news.LiveProgramListReciver
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.interfaces.DataInitCall

import java.text.SimpleDateFormat
import java.util.Locale

class ChatLiveProgramDateAdapter(context: Context?) : BaseRecyclerAdapterX<LiveProgramListReciver.ProgramWeekItem>(context) {

    /**
     * Index into data of the highlighted row; it is not range-checked, so a value past the end
     * simply leaves no row highlighted.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var call: DataInitCall? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var inflater = LayoutInflater.from(this.context)
        var v = inflater.inflate(R.layout.navprogram_dateitem_chat, parent, false)
        return ProgramDateHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramDateHolder) {
            val dateItem = getItem(position)
            val isSelect = position == selectedIndex
            holder.update(isSelect, position, dateItem)
        }
    }

    /**
     * 默认设置
     */
    fun setSelectedDay(day: String) {
        // Scans in order and stops at the first match, so duplicate dates select the earliest one;
        // with no match the previous index is kept.
        for (index in 0 until data.size) {
            val date = data[index]
            if (date.date == day) {
                selectedIndex = index
                break
            }
        }
        // The callback fires even when nothing matched, carrying the unchanged index.
        if (call != null) {
            call!!.onInitSelect(selectedIndex)
        }
        notifyDataSetChanged()
    }

    inner class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val navDayTxt = itemView.findViewById<TextView>(R.id.navDayTxt)
        val navDateTxt = itemView.findViewById<TextView>(R.id.navDateTxt)
        //当前日期
        var today: String? = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis())
        fun update(isSelected: Boolean, index: Int, dateItem: LiveProgramListReciver.ProgramWeekItem) {
            if (!isSelected) {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.navprogam_dateselected_1))
            }
            navDayTxt.text = getWeek(dateItem.week)

            // today is formatted once, when the holder is built, as yyyyMMdd, so 今天 only appears
            // when dateItem.date uses that same form, and a holder that lives past midnight keeps
            // the old day.
            if (dateItem.date == today) {
                navDateTxt.text = "今天"
            } else {
                navDateTxt.text = getDate(dateItem.title)
            }
        }

        private fun getDate(date: String): String {
            // For a title like 3月15日 the split on 月 gives [3, 15日] and the split on 日 gives [15],
            // so 15 is shown; a title without 月, or with nothing usable after it, is returned
            // whole.
            val split = date.split("月").dropLastWhile { it.isEmpty() }
            if (split.size > 1) {
                val ss = split[1].split("日").dropLastWhile { it.isEmpty() }
                return if (ss.isNotEmpty()) {
                    ss[0]
                } else {
                    date
                }
            }
            return date
        }

        private fun getWeek(weekDay: String): String {
            var week = ""
            // Any value other than 0 to 5, including unexpected ones, falls into the else branch
            // and is shown as 周六.
            when (weekDay) {
                "0" -> {
                    week = "周日"
                }
                "1" -> {
                    week = "周一"
                }
                "2" -> {
                    week = "周二"
                }
                "3" -> {
                    week = "周三"
                }
                "4" -> {
                    week = "周四"
                }
                "5" -> {
                    week = "周五"
                }
                else -> {
                    week = "周六"
                }
            }
            return week
        }
    }
}
