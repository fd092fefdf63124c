package com.ixnevex.appfactory.activity.invite

import com.ixnevex.model.Paging
import com.ixnevex.model.news.BaseMessageReciver
import org.json.JSONObject

/**
 * Parses the invite history reply: data.meta (the rows), data.paging, and the address of my QR
 * image and of the invite page to share.
 */
class InviteHistoryReciver : BaseMessageReciver() {
    val metas = ArrayList<InviteHisMeta>()
    var share_qrcode: String? = null
    var share_url: String? = null

    override fun readFromJson(orginData: JSONObject) {
        super.readFromJson(orginData)
        // Without a data object, only the base message is read.
        val data = orginData.optJSONObject("data") ?: return
        // optString gives "" for a missing key, so an absent address is "" rather than null.
        share_qrcode = data.optString("share_qrcode")
        share_url = data.optString("share_url")
        val meta = data.optJSONArray("meta")
        // A missing meta array reads as zero rows.
        for (i in 0 until (meta?.length() ?: 0)) {
            val item = meta!!.getJSONObject(i)
            val his = InviteHisMeta()
            his.dateTime = item.optString("dateTime")
            his.invitNum = item.optString("invitNum")
            metas.add(his)
        }
        // Without a paging object, paging is left as super.readFromJson set it.
        val pagingJson = data.optJSONObject("paging") ?: return
        paging = Paging()
        // A missing page number reads as 0.
        paging.currentPage = pagingJson.optInt("currentPage")
        paging.lastPage = pagingJson.optInt("lastPage")
    }
}
