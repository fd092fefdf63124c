/*
 * Fills two title rows from the first two objects in a component's element array and opens the
 * matching article when either row is tapped. bindViewHolder rebuilds dataList, and the click
 * listeners read that list at tap time, so a tap acts on the latest bind. Before opening, each
 * listener marks the article as big-image style when the server config's content_list_images is
 * "4".
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

import java.util.ArrayList

class Component31Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var bigTitleTv: TextView = itemView.findViewById(R.id.text_big_title)
    var smallTitleTv: TextView = itemView.findViewById(R.id.text_small_title)
    /** The bound component's items; each bind starts it afresh. */
    var dataList = ArrayList<ArticleItem>()

    init {

        bigTitleTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty list, left by a bind with no element array or no object entries, makes
                // the tap do nothing.
                if (dataList.size == 0) {
                    return
                }
                var articleItem = dataList.get(0)

                var appServerConfigInfo =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
                // The flag is written onto the stored ArticleItem, so it stays on that item for
                // later taps until the next bind replaces the list.
                articleItem.isBigImageStyle =
                    appServerConfigInfo.content_list_images == "4"
                NewsItemClickUtils.OpenItemNewsHandle(
                    itemView.context,
                    dataList.get(0).type,
                    dataList.get(0), CatalogItem()
                )
            }
        })
        smallTitleTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // the second element is needed here
                if (dataList.size <= 1) {
                    return
                }
                var articleItem = dataList.get(1)

                var appServerConfigInfo =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
                articleItem.isBigImageStyle =
                    appServerConfigInfo.content_list_images == "4"
                NewsItemClickUtils.OpenItemNewsHandle(
                    itemView.context,
                    dataList.get(1).type,
                    dataList.get(1), CatalogItem()
                );

            }
        })
    }

    fun bindViewHolder(
        componentItem: ComponentItem
    ) {
        // Any exception while parsing is only logged; the items added before it stay in dataList
        // and their titles stay shown.
        try {
            dataList.clear()
            var array = componentItem.orginDataObject.optJSONArray("element")
            var i = 0
            // Non-object entries are skipped; the titles follow the items parsed so far, so the
            // first two objects fill them wherever they stand in the array.
            while (array != null && i < array.length()) {
                var jsonObject = array.optJSONObject(i)
                if (jsonObject != null) {
                    var item = ArticleItem.parse(jsonObject)
                    dataList.add(item)
                }
                // Titles are only ever set, never cleared. With one object, smallTitleTv keeps the
                // text from the previous bind, while its tap does nothing because dataList has one
                // item. A third object brings the size to 3, matches neither check, and is kept in
                // dataList but never shown.
                if (dataList.size == 1) {
                    bigTitleTv.text = dataList.get(0).title
                }
                if (dataList.size == 2) {
                    smallTitleTv.text = dataList.get(1).title
                }
                i++
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
