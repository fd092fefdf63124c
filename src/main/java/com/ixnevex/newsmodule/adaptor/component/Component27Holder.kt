/*
 * Binds one article-list component to a RecyclerView row, with a title area (text, image or
 * hidden), an optional "more" link and a ListView of articles. bindViewHolder reads the
 * component's orginDataObject JSON and fills the shared catalogItem, mShowSwitch and articleList.
 * It then hands the list to the adapter, which is created once per holder. The click listeners set
 * in init read componentItem, catalogItem and the adapter's data at click time, so they follow
 * whatever was bound last. The lp layout params are reused across binds, so each alignment branch
 * adds one rule and removes the other.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.ShowSwitch
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.ixnevex.newsmodule.utils.ComponentClickUtils
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.GlobalSwitch

import org.json.JSONObject

class Component27Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set from other_field's display on each bind; 0 when the key is absent.
     */
    var key: Int = 0
    var morePosition: Int = 0
    /**
     * Shown as "moreName>" in moreText; falls back to the Jinghua_seeMore string resource when
     * other_field has no more_name.
     */
    var moreName: String? = null
    /**
     * Last bound component, compared in bindViewHolder to skip rebinding and read by the title
     * click listener.
     */
    var componentItem: ComponentItem? = null
    var jinghuaTitle: TextView = itemView.findViewById(R.id.jinghuaTitle)
    var jinghuatitle_image: ImageView = itemView.findViewById(R.id.jinghuatitle_image)
    var jinghua_texttitle: RelativeLayout = itemView.findViewById(R.id.jinghua_texttitle)
    var title_view: View = itemView.findViewById(R.id.title_view)
    var moreContaier: View = itemView.findViewById(R.id.moreContaier)
    var moreText: TextView = itemView.findViewById(R.id.moreText)
    var titleContainer: View = itemView.findViewById(R.id.titleContainer)
    var sliceLine: View = itemView.findViewById(R.id.sliceLine)
    /**
     * One instance reused across binds: its fields are overwritten in bindViewHolder and it is
     * passed along on every article click.
     */
    var catalogItem: CatalogItem = CatalogItem()
    var articleList: ArrayList<ArticleItem> = ArrayList()
    /**
     * Built with a fresh, empty CatalogItem rather than catalogItem; articles reach it only
     * through setListContentData.
     */
    var adapter: NewsListItemStyleAdaptor = NewsListItemStyleAdaptor(itemView.context, CatalogItem())
    /**
     * One object shared by every parsed article, so a rebind changes the flags seen by all
     * articles that hold it.
     */
    var mShowSwitch: ShowSwitch = ShowSwitch()
    var jinghuaListView: ListView = itemView.findViewById(R.id.jinghuaListView)
    /**
     * Created once in init and assigned to jinghuaTitle, so rules added in one bind stay until
     * removed.
     */
    var lp: RelativeLayout.LayoutParams

    init {
        // Opens the component only when show_more is 1; before any bind componentItem is null and
        // the click does nothing.
        titleContainer?.setOnClickListener {
            if (componentItem != null) {
                if (componentItem!!.show_more == 1) {
                    ComponentClickUtils.OpenItemComponent(it!!.context, componentItem, null)
                }
            }
        }
        jinghuaListView.adapter = adapter
        jinghuaListView.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
            val data: ArticleItem = adapter.getListContentData()[position]
            NewsItemClickUtils.OpenItemNewsHandle(view!!.context, data.type, data, catalogItem)
        }
        lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
    }

    @SuppressLint("SetTextI18n")
    fun bindViewHolder(componentitem: ComponentItem) {
        // Binding an equal component again returns at once, so nothing is reparsed, cleared or
        // re-laid out.
        if (componentItem == componentitem) return
        articleList.clear()
        componentItem = componentitem
        catalogItem?.catid = componentItem!!.navigate_id.toString()
        catalogItem?.catalog_type = componentItem!!.category.toString()
        catalogItem?.catalogStyle = componentItem!!.style
        // A non-empty sname wins: sname "" with name "News" gives catname "News".
        val name: String = if (TextUtils.isEmpty(componentItem!!.sname)) {
            componentItem!!.name
        } else {
            componentItem!!.sname
        }
        catalogItem?.catname = name
        // An exception stops parsing where it happens and is only logged; the articles added so
        // far still reach the adapter below.
        try {
            val data = componentItem!!.orginDataObject
            val jsonShowSwitch = data.optJSONObject("show_switch")
            //全局开关逻辑   针对当前组件，可改变显示开关
            if (jsonShowSwitch != null) {
                // Each flag is true only when its key holds 1, so a missing key or a value of 2
                // gives false.
                mShowSwitch.allowShowHitCount = jsonShowSwitch.optInt("show_hit_count", 0) == 1
                mShowSwitch.allowShowInteractionCount = jsonShowSwitch.optInt("show_interaction_count", 0) == 1
                mShowSwitch.allowShowPublishDate = jsonShowSwitch.optInt("show_publish_date", 0) == 1
                mShowSwitch.allowShowSource = jsonShowSwitch.optInt("show_source", 0) == 1
                mShowSwitch.allowShowComment = jsonShowSwitch.optInt("show_comment", 0) == 1
            } else {
                // Without show_switch, the app-wide GlobalSwitch values are copied in.
                mShowSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                mShowSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                mShowSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                mShowSwitch.allowShowSource = GlobalSwitch.allowShowSource
                mShowSwitch.allowShowComment = GlobalSwitch.allowShowComment
            }

            // Without other_field, key, morePosition and moreName take their defaults, as an empty
            // other_field gives them, not the values of the previous bind.
            val jsonField = data.optJSONObject("other_field") ?: JSONObject()
            if (jsonField != null) {
                key = jsonField.optInt("display")
                morePosition = jsonField.optInt("more_position", 0);
                moreName = jsonField.optString("more_name", itemView.context.resources.getString(R.string.Jinghua_seeMore))
            }

            val jsonArray = data.optJSONArray("element")
            var index = 0
            // A missing element array leaves articleList empty, and the adapter is still given the
            // empty list so old rows are cleared.
            while (jsonArray != null && index < jsonArray.length()) {
                val item = jsonArray.optJSONObject(index)
                // The !! throws when an entry is not a JSON object; the catch below then ends the
                // loop with the articles read so far.
                val logo = item!!.optString("logo")
                val articleItem = ArticleItem.parse(item)
                // Each article takes mShowSwitch, built above from show_switch or GlobalSwitch.
                articleItem.mShowSwitch = mShowSwitch
                // logo is set from the raw JSON after parse, overriding whatever ArticleItem.parse
                // left in it.
                articleItem.logo = logo
                articleList.add(articleItem)
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        adapter.setListContentData(articleList)
        adapter.notifyDataSetChanged()
        // show_more 0 hides the link; any other value shows it, e.g. moreName "More" gives
        // "More>".
        if (componentitem.show_more == 0) { //不显示更多
            moreContaier!!.visibility = View.GONE
        } else {
            moreContaier!!.visibility = View.VISIBLE
            moreText!!.text = "$moreName>"
        }
        // title_type 1 shows text, 2 an image, 3 hides the title; any other value keeps the
        // visibilities from the previous bind.
        if (componentitem.title_type == 1) {//显示文字标题
            titleContainer!!.visibility = View.VISIBLE
            jinghua_texttitle!!.visibility = View.VISIBLE
            jinghuatitle_image!!.visibility = View.GONE
            title_view!!.visibility = View.VISIBLE
            jinghuaTitle!!.text = componentItem!!.title
            // The same tint colour is used for the accent bar and the title text.
            title_view!!.setBackgroundColor(DefaultBgUtil.getTintColor(itemView.context))
            jinghuaTitle!!.setTextColor(DefaultBgUtil.getTintColor(itemView.context))
            /*
	        * 标题对齐方式
	        * 值为1 居中
	        * 值为2 居左
	        * */
            if (componentitem.text_align == 1) {  //居中
                // Centred: the accent bar is hidden and the slice line shown. END_OF is removed so
                // a rule left over from a left-aligned bind does not conflict.
                title_view!!.visibility = View.GONE
                sliceLine!!.visibility = View.VISIBLE
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                lp.removeRule(RelativeLayout.END_OF)
                jinghuaTitle!!.layoutParams = lp
                jinghuaTitle!!.gravity = Gravity.CENTER
            } else if (componentitem.text_align == 2) { // 居左
                // Left-aligned: CENTER_IN_PARENT is dropped and the title is placed after the
                // title_view accent bar.
                lp.alignWithParent = false
                title_view!!.visibility = View.VISIBLE
                sliceLine!!.visibility = View.GONE
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT)
                lp.addRule(RelativeLayout.END_OF, R.id.title_view);
                jinghuaTitle!!.gravity = Gravity.START
                jinghuaTitle!!.layoutParams = lp
            }
        } else if (componentitem.title_type == 2) {//显示图片标题
            titleContainer!!.visibility = View.VISIBLE
            jinghuatitle_image!!.visibility = View.VISIBLE
            jinghua_texttitle!!.visibility = View.GONE
            // For image titles, the title field is loaded as an image URL with the default
            // placeholder drawable.
            GlideUtils.loadUrl(componentItem!!.title, jinghuatitle_image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        } else if (componentitem.title_type == 3) { //不显示标题
            titleContainer!!.visibility = View.GONE
        }
    }
}
