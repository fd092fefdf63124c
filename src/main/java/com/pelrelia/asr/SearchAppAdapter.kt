/*
 * Shows app search results in a RecyclerView. setData replaces the rows, and each bound row shows
 * the app's name and its logo loaded through GlideUtils. A tap copies the app into an ArticleItem
 * and hands it to NewsItemClickUtils with a new-task intent.
 */
package com.pelrelia.asr

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.appfactory.R
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.model.SearchAppResult
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

/**
 * Rows of apps found by a search: icon and name; a tap opens the app through NewsItemClickUtils.
 */
class SearchAppAdapter(private val context: Context, private val layoutId: Int) :
    RecyclerView.Adapter<SearchAppAdapter.AppHolder>() {

    val data: MutableList<SearchAppResult.AppItem> = ArrayList()

    /**
     * This does not call notifyDataSetChanged, so the caller has to do that afterwards; a null
     * list leaves the adapter empty.
     */
    fun setData(list: List<SearchAppResult.AppItem>?) {
        data.clear()
        list?.let { data.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        // Every row uses the layout id given to the constructor, which must contain app_icon and
        // app_name for AppHolder.
        return AppHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val item = data[position]
        holder.name.text = item.name
        GlideUtils.loadUrl(item.logo, holder.icon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        // Setting the listener on each bind replaces the one from the row's previous item, so a
        // recycled row opens its current app.
        holder.itemView.setOnClickListener {
            val articleItem = ArticleItem()
            // The item's type is passed both inside the ArticleItem and as its own argument to
            // OpenItemNewsHandle.
            articleItem.type = item.type
            articleItem.id = item.id
            articleItem.title = item.name
            articleItem.url = item.url
            articleItem.logo = item.logo
            // The adapter is given the application's context: the screen opens in the app's task.
            NewsItemClickUtils.OpenItemNewsHandle(context, item.type, articleItem, CatalogItem(),
                Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun getItemCount(): Int = data.size

    class AppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.app_icon)
        val name: TextView = itemView.findViewById(R.id.app_name)
    }
}
