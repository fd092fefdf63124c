/*
 * Feeds a RecyclerView with invitation history rows, each showing a date and an invite count from
 * an InviteHisMeta. The adapter keeps its own list in datas: setData clears it and refills it
 * through addData, and addData appends. Both end with a full notifyDataSetChanged, so every
 * visible row is rebound.
 */
package com.ixnevex.appfactory.activity.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.appfactory.R

import java.util.ArrayList

class InviteLogAdapter(val context: Context) : RecyclerView.Adapter<InviteLogAdapter.InviteHisHolder>() {
    var datas:MutableList<InviteHisMeta> = ArrayList()

    fun setData(datas: ArrayList<InviteHisMeta>) {
        this.datas.clear()
        // Replacing goes through addData, so one refresh call covers both the clear and the new
        // rows; an empty list leaves the adapter with no rows.
        addData(datas)
    }
    fun addData(datas: ArrayList<InviteHisMeta>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteHisHolder {
        var itemView = LayoutInflater.from(context).inflate(R.layout.item_invite_history, parent, false)
        return InviteHisHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: InviteHisHolder, position: Int) {
        val inviteHisMeta = datas.get(position)
        holder.data?.text = inviteHisMeta.dateTime
        holder.count?.text=inviteHisMeta.invitNum
    }

    inner class InviteHisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused each time the row is rebound.
         */
        val data =  itemView.findViewById<TextView>(R.id.data)
        val count =   itemView.findViewById<TextView>(R.id.count)

    }
}
