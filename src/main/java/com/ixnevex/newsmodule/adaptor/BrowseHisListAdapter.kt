/*
 * Binds a sectioned browsing-history list. Header rows show the section's header text. Item rows
 * show the wrapped entry's title, a selection toggle that appears only in edit mode, and a video
 * marker for entries whose type is "5". Every item bind also scans the whole data list for a
 * selected entry and reports the result through selectedListener, so the host learns the list-wide
 * selection state whenever rows are rebound.
 */
package com.ixnevex.newsmodule.adaptor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.model.HistorySectionBean

class BrowseHisListAdapter(layoutResId: Int, sectionHeadResId: Int,
                           data: MutableList<HistorySectionBean>?) : BaseSectionQuickAdapter<HistorySectionBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    var selectedListener : SelectedListener? = null

    interface SelectedListener {
        fun haveSelected(has : Boolean)
    }

    override fun convertHead(helper: BaseViewHolder?, item: HistorySectionBean?) {
        helper?.itemView?.findViewById<TextView>(R.id.browseHeader)?.text=item?.header
    }

    override fun convert(helper: BaseViewHolder, item: HistorySectionBean?) {

        // This is recomputed on each item bind, so the listener fires once per bound row with the
        // answer for the list at that moment.
        var hasSelected : Boolean = false
        data.forEach {
            if (it.t!=null && it.t.isSelect){
                hasSelected = true
                return@forEach
            }
        }
        selectedListener?.haveSelected(hasSelected)

        helper.itemView.findViewById<TextView>(R.id.browseTitle).text = item?.t?.title

        helper.itemView.findViewById<ImageView>(R.id.btnSelect).visibility = if (item?.t?.isEdit == true) View.VISIBLE else View.GONE
        // A missing entry yields false, so a recycled view does not keep the selected state of the
        // row it last showed.
        helper.itemView.findViewById<ImageView>(R.id.btnSelect).isSelected = if (item != null && item.t != null) item.t.isSelect else false
        helper.itemView.findViewById<ImageView>(R.id.videoIcon).visibility = if (item == null || item.t == null || item.t.type != "5") View.GONE else View.VISIBLE
    }
}
