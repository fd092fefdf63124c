/*
 * Shows a horizontal strip of short videos built from a ComponentItem's JSON element list, with a
 * configurable title row and an optional "more" entry. bindViewHolder reads display switches and
 * other_field settings from the item's origin data. It then fills two lists: ArticleItem entries,
 * handed to TikTokActivity on click, and SmallVideoMod entries, fed to SmallVideoListAdapter. It
 * also subscribes the holder to per-user follow events, which onChanged applies to dataList. The
 * scroll listener set up in the constructor turns horizontal scroll distance into
 * adapter.playIndex using singleWidth and rightBorder, which bind recomputes, so positions are
 * only meaningful after a bind.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chinamcloud.project.shanshipin.activity.TikTokActivity
import com.pelrelia.app.user.model.UserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.ShowSwitch
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.SmallVideoGridActivity
import com.ixnevex.newsmodule.model.Address
import com.ixnevex.newsmodule.model.SmallVideoMod
import com.ixnevex.newsmodule.utils.SpiderAttention
import com.ixnevex.newsmodule.utils.SpiderAttentionUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.GlobalSwitch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ceil

class Component32Holder : RecyclerView.ViewHolder, Observer<SpiderAttention> {
    var componentItem: ComponentItem? = null
    var adapter: SmallVideoListAdapter? = null
    var mRecyclerView: RecyclerView

    var titleText: TextView
    var flagView: View
    var titleImage: ImageView
    var titleContainer: View

    /**
     * Holds one entry per element, in the same order as dataList, except that style 0 with
     * show_more == 1 appends a trailing "more" tile here only, so this list can be one longer than
     * dataList.
     */
    private val smallVideoList = mutableListOf<SmallVideoMod>()
    var catalogItem: CatalogItem = CatalogItem()
    var dataList: ArrayList<ArticleItem> = ArrayList()

    //是否显示热度，点赞
    var mShowSwitch: ShowSwitch = ShowSwitch()
    var titleName: String? = null
    var moreName: String? = null
    var is_title_read = 0
    /**
     * Pixel width of one card, set from item_32_1 here and re-chosen by style in bind. It is the
     * divisor in the scroll listener's position arithmetic, so it must be non-zero.
     */
    var singleWidth = 0
    /**
     * Total content width, singleWidth times the entry count, set at the end of bind. The scroll
     * listener compares against it to detect that the strip has reached its end.
     */
    var rightBorder: Int = 0
    var moreIcon: String? = null

    var moreLayout: View
    var moreTitleView: TextView
    var moreTitleIcon: ImageView

    /**
     * Taken from other_field.more_position. 0 puts "more" as a last card with the narrower
     * item_32_1 width; any other value uses moreLayout and item_32_2 width. It is also the type
     * given to each SmallVideoMod.
     */
    var style = 0

    /**
     * Estimates the scrolled offset from the first visible child, assuming every card has that
     * child's width.
     */
    private fun getScrollXDistance(linearManager: LinearLayoutManager): Int {
        val position = linearManager.findFirstVisibleItemPosition()
        // With no child laid out (an empty list, position NO_POSITION) nothing is scrolled.
        val firstVisibleView = linearManager.findViewByPosition(position) ?: return 0
        val itemWidth = firstVisibleView.width
        // Example: position 3, width 300, left -120 gives 3*300+120 = 1020 px scrolled.
        return position * itemWidth - firstVisibleView.left
    }

    constructor(itemView: View) : super(itemView) {
        mRecyclerView = itemView.findViewById(R.id.mRecyclerView)
        titleText = itemView.findViewById(R.id.jinghuaTitle)
        flagView = itemView.findViewById(R.id.flag_view)
        titleImage = itemView.findViewById(R.id.jinghuatitle_image)
        titleContainer = itemView.findViewById(R.id.titleContainer)
        singleWidth = itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1)

        moreLayout = itemView.findViewById(R.id.moreLayout)
        moreTitleView = itemView.findViewById(R.id.moreTitleView)
        moreTitleIcon = itemView.findViewById(R.id.moreTitleIcon)

        adapter = SmallVideoListAdapter(itemView.context)
        adapter?.let {
            it.click = (object : SmallVideoListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // With style 0 and show_more, the last adapter position is the appended "more"
                    // tile and opens the grid. Every other position indexes dataList directly,
                    // which holds because the tile is added after all articles.
                    if (style == 0 && componentItem!!.show_more == 1 && position == smallVideoList.size - 1) {
                        SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid, catalogItem)
                    } else {
                        TikTokActivity.startActivity(itemView.context, dataList, position, catalogItem.catid, 0)
                    }
                }
            })
        }

        val linearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = adapter
        mRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Keeps the distance of the last handled scroll between callbacks; it is only updated
            // once a movement of 15 px or more passes the filter below.
            var lastScrollX = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var position: Int
                val scrollXDistance = getScrollXDistance(mRecyclerView.layoutManager as LinearLayoutManager)
                // 滑动距离变化小于 15 时忽略，避免来回抖动
                if (Math.abs(scrollXDistance - lastScrollX) < 15) {
                    return
                }
                // Scrolling forward picks the last card whose right edge is on screen; scrolling
                // back picks the first card whose left edge is on screen. Example with singleWidth
                // 300 and measuredWidth 1000: forward at 600 gives 1600/300 - 1 = 4; back at 650
                // gives ceil(2.17) = 3.
                position = if (scrollXDistance > lastScrollX) {
                    (scrollXDistance + recyclerView.measuredWidth) / singleWidth - 1
                } else {
                    ceil((scrollXDistance.toDouble() / singleWidth.toDouble())).toInt()
                }
                // Within 15 px of either end the choice is forced. Near the start it becomes 0.
                // Near the end it becomes the last index: with rightBorder 3000 and width 1000, a
                // scroll of 1990 leaves 10 < 15, so the last card is chosen.
                if (scrollXDistance < 15)
                    position = 0
                if ((rightBorder - mRecyclerView.measuredWidth) - scrollXDistance < 15) {
                    position = adapter!!.list.size - 1
                }
                Log.e(
                    "CCCCCC",
                    "$scrollXDistance  $position  ${
                        if (scrollXDistance > lastScrollX) "<—" else "—>"
                    }"
                )

                lastScrollX = scrollXDistance
                // The "more" tile in style 0 is not a video, so reaching it keeps the previous
                // playIndex.
                if (style == 0 && componentItem!!.show_more == 1 && position == adapter!!.list.size - 1) {
                    return
                }
                // Only a changed index triggers the full adapter refresh, so small scrolls over
                // the same card cause no redraw.
                if (adapter!!.playIndex != position) {
                    adapter!!.playIndex = position
                    adapter?.notifyDataSetChanged()
                }
            }
        })

    }


    /**
     * Rebinding an item that is == the current one does nothing, which keeps the lists and play
     * state intact. Otherwise both lists are cleared before refilling, so entries never accumulate
     * across binds.
     */
    fun bindViewHolder(componentItem: ComponentItem) {
        if (this.componentItem == componentItem) {
            return
        }
        dataList.clear()
        smallVideoList.clear()
        this.componentItem = componentItem
        catalogItem.catid = "" + componentItem.navigate_id
        catalogItem.catalog_type = "" + componentItem.category
        catalogItem.catalogStyle = componentItem.style
        catalogItem.catname = if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname
        // A JSON failure inside this block is only printed. Settings assigned before the failure
        // keep their new values, the rest keep the previous bind's values, and bind continues.
        try {
            val orginDataObject = componentItem.orginDataObject
            val showSwitch = orginDataObject.optJSONObject("show_switch")
            if (showSwitch != null) {
                // Each flag is true only when its value is exactly 1; a missing key counts as 0.
                mShowSwitch.allowShowHitCount = showSwitch.optInt("show_hit_count", 0) == 1
                mShowSwitch.allowShowInteractionCount = showSwitch.optInt("show_interaction_count", 0) == 1
                mShowSwitch.allowShowPublishDate = showSwitch.optInt("show_publish_date", 0) == 1
                mShowSwitch.allowShowSource = showSwitch.optInt("show_source", 0) == 1
                mShowSwitch.allowShowComment = showSwitch.optInt("show_comment", 0) == 1
            } else {
                mShowSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                mShowSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                mShowSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                mShowSwitch.allowShowSource = GlobalSwitch.allowShowSource
                mShowSwitch.allowShowComment = GlobalSwitch.allowShowComment
            }

            // Without other_field every setting takes its default, as an empty other_field gives
            // it, not the value of the previous bind.
            val otherField = orginDataObject.optJSONObject("other_field") ?: JSONObject()
            if (otherField != null) {
                style = otherField.optInt("more_position", 0)
                is_title_read = otherField.optInt("is_title_read", 0)
                adapter?.is_title_read = is_title_read
                // moreName falls back to the Jinghua_seeMore string, and moreIcon reads
                // more_icon_0 or more_icon_1 by style. When show_more is not 1 both keep earlier
                // values but are not used below.
                if (componentItem.show_more == 1) {
                    moreName = otherField.optString("more_name", itemView.context.resources.getString(R.string.Jinghua_seeMore));
                    moreIcon = if (style == 0) {
                        otherField.optString("more_icon_0");
                    } else otherField.optString("more_icon_1");
                }
            }
            val navigate = orginDataObject.optJSONObject("navigate")
            if (navigate != null) {
                titleName = navigate.optString("name")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val tintColor = DefaultBgUtil.getTintColor(itemView.context)
        titleText.setTextColor(tintColor)
        flagView.setBackgroundColor(tintColor)
        titleContainer.visibility = View.VISIBLE
        // title_type 1 shows text, either centered without the flag bar or placed after title_view
        // with the flag bar.
        when (componentItem.getTitle_type()) {
            1 -> {
                titleImage.visibility = View.GONE
                titleText.setText(componentItem.getTitle())
                val titleLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (componentItem.text_align == 1) {
                    titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    titleLayoutParams.removeRule(RelativeLayout.END_OF)
                    titleText.gravity = Gravity.CENTER
                    flagView.visibility = View.GONE
                } else {
                    flagView.visibility = View.VISIBLE
                    titleLayoutParams.alignWithParent = false
                    titleLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    titleLayoutParams.addRule(RelativeLayout.END_OF, R.id.title_view)
                    titleText.gravity = Gravity.START
                    // The 24 is raw pixels, not dp.
                    titleText.setPadding(24, 0, 0, 0)
                }
                titleText.layoutParams = titleLayoutParams

            }
            2 -> {
                // The image is the title; a text left by an earlier bind goes.
                titleText.text = ""
                titleImage.visibility = View.VISIBLE
                GlideUtils.loadUrl(
                    componentItem.getTitle(), titleImage, null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
            }
            else -> {
                // Any title_type other than 1 or 2 hides the whole title row, shown again above for
                // the next bind.
                titleContainer.visibility = View.GONE
            }

        }
        // This parse is outside the try above, so a malformed element string throws out of bind.
        val array = JSONArray(componentItem.getElement())
        val length = array.length()
        for (i in 0 until length) {
            val itemObj = array.optJSONObject(i)

            val logo = itemObj.optString("logo")
            val mod = SmallVideoMod()
            val item = ArticleItem.parse(itemObj)
            //是否显示热度，点赞
            item.mShowSwitch = mShowSwitch
            item.setLogo(logo)
            dataList.add(item)
            if (item.spider_user != null) {
                // Removing before observing keeps the holder registered only once per user key
                // across rebinds. The observer is tied to the host activity found from the
                // context, so it stops with that activity's lifecycle.
                LiveEventBus.get(
                    SpiderAttentionUtils.SPIDER_USER_ATTENTION + item.spider_user.userId,
                    SpiderAttention::class.java
                ).removeObserver(this)
                LiveEventBus.get(
                    SpiderAttentionUtils.SPIDER_USER_ATTENTION + item.spider_user.userId,
                    SpiderAttention::class.java
                ).observe(ViewUtils.searchTintContextHostActivity(itemView.context) as LifecycleOwner, this)
            }

            // Cards take type style, while the appended "more" tile below uses type 2.
            mod.setType(style)

            smallVideoList.add(mod)
            mod.title = itemObj.optString("title");
            mod.hitCount = itemObj.optString("hitCount_format");
            mod.author = itemObj.optString("Author");
            mod.source = itemObj.optString("ReferName");

            val video = itemObj.optJSONObject("video")
            if (video != null) {
                // The poster and address are set only when a video object exists. The address
                // source is chosen in order mp4Address, then vodAddress, then tsAddress.
                mod.setPoster(logo);
                if (video.has("mp4Address")) {
                    mod.setVideoAddress(
                        resolutionAddress(
                            video.optJSONArray(
                                "mp4Address"
                            )
                        )
                    );
                } else if (video.has("vodAddress")) {
                    mod.setVideoAddress(resolutionAddress(video.optJSONArray("vodAddress")));
                } else if (video.has("tsAddress")) {
                    mod.setVideoAddress(resolutionAddress(video.optJSONArray("tsAddress")));
                }
            }
        }
        // For a logged-in user, handleAttentionList is given the freshly parsed items together
        // with the user info.
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (userInfo.isLogin) {
            SpiderAttentionUtils.handleAttentionList(userInfo, dataList)
        }
        // singleWidth is recomputed here because style is only known after other_field is read.
        singleWidth =
            if (style == 0) itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1) else itemView.resources.getDimensionPixelOffset(
                R.dimen.item_32_2
            )

        // show_more == 1 with style 0 appends a tile to the list; any other style shows moreLayout
        // instead. Both routes open SmallVideoGridActivity with the same title and catalog.
        if (componentItem.show_more == 1) {
            if (style == 0) {
                moreLayout.visibility = View.GONE
                val mod4More = SmallVideoMod()
                mod4More.setPoster(moreIcon)
                mod4More.setType(2)
                smallVideoList.add(mod4More)
            } else {
                moreLayout.visibility = View.VISIBLE
                moreTitleView.text = moreName
                GlideUtils.loadUrl(
                    moreIcon, moreTitleIcon, null,
                    ContextCompat.getDrawable(itemView.context, R.drawable.cpt32_moreicon)
                )
                moreLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid, catalogItem)
                    }

                })
            }
        } else {
            moreLayout.visibility = View.GONE
        }
        adapter?.setData(smallVideoList)
        // Example: six cards at 300 px give rightBorder 1800. The "more" tile is counted, since it
        // is already in smallVideoList.
        rightBorder = singleWidth * smallVideoList.size
    }

    /**
     * 视频多清晰度
     */
    private fun resolutionAddress(array: JSONArray?): java.util.ArrayList<Address>? {
        var address: java.util.ArrayList<Address>? = null
        if (array != null) {
            address = java.util.ArrayList<Address>()
            for (j in 0 until array.length()) {
                // getJSONObject throws if an entry is not an object, and that exception leaves
                // bind.
                val definitionJson = array.getJSONObject(j)
                address.add(
                    Address(
                        definitionJson?.optString("title"),
                        definitionJson?.optString("url")
                    )
                )
            }
        }
        return address
    }

    /**
     * Applies a follow change to every item whose spider_user id matches. Only the ArticleItem
     * data changes; nothing notifies the adapter here.
     */
    override fun onChanged(spiderAttention: SpiderAttention?) {
        for (item in dataList) {
            if (item.spider_user != null && item.spider_user.userId == spiderAttention?.id) {
                item.spider_user.isAttention = spiderAttention?.attention!!
            }
        }
    }
}
