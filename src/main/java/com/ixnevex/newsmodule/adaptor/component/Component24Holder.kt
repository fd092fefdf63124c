/*
 * Binds a component item to a horizontal carousel of rank cards. The header shows the title as
 * text, as an image or not at all, and a "show all" link opens the rank activity. The constructor
 * finds the views, attaches the adapter and installs the scaling listeners through setRecycler.
 * setViewHolderData then binds each item and parses its element JSON into the adapter only when a
 * different item instance arrives. The bound item is shared with the link's click listener through
 * rankAllTv's tag, so binding must happen before that link can be used.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoRankActivity
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class Component24Holder : ViewHolderBase, View.OnClickListener {
    var titleTv: TextView
    var rankAllTv: TextView
    var recyclerView: RecyclerView
    var mAdapter: BaoLiaoRankListAdapter
    var titleImageView: ImageView? = null
    var topLayout: RelativeLayout? = null
    var containerLayout: ConstraintLayout? = null
    private var componentItem: ComponentItem? = null
    /**
     * Reset to false whenever a new item is bound and set true after its elements are parsed.
     */
    private var isLoadData = false

    constructor(itemView: View) : super(itemView) {
        titleTv = itemView.findViewById(R.id.text_rank)
        recyclerView = itemView.findViewById(R.id.recyclerView)
        rankAllTv = itemView.findViewById(R.id.text_all_rank)
        mAdapter = BaoLiaoRankListAdapter(context)
        titleImageView = itemView.findViewById(R.id.image_title)
        topLayout = itemView.findViewById(R.id.topLayout)
        containerLayout = itemView.findViewById(R.id.contentLayout)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        mAdapter.run {
            setWidth(0.70f)
            setRegularHeight(true)
        }

        recyclerView.adapter = mAdapter

        // Each call adds another scroll and layout listener, so it runs once here in the
        // constructor.
        setRecycler()

        rankAllTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v!!.run {
                    // The tag is set in setViewHolderData, so this relies on the holder having
                    // been bound before the click.
                    val componentItem = tag as ComponentItem
                    // Without "other_field" the rank list shows its own default title.
                    val moreName = componentItem.orginDataObject.optJSONObject("other_field")?.optString("more_name")
                    BaoLiaoRankActivity.startActivity(this@Component24Holder.context, moreName, componentItem.navigate_id.toString())
                }
            }
        })
    }

    fun setRecycler() {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var childCount = recyclerView.childCount
                //获取可视化view 方便后面的修改
                // With no children (an empty list) there is nothing to scale.
                var first = recyclerView.getChildAt(0) ?: return
                var width = first.width
                //获取当前recyclerView的中心位置
                var recyclerCenter = (recyclerView.width - width) / 2

                for (i in 0 until childCount) {
                    var child = recyclerView.getChildAt(i)

                    // Left side: the scale grows from 0 at the centre to 1 one width further left,
                    // giving scaleY 1 - 0.1 * scale. With left = -200: (150 + 200) / 700 = 0.5, so
                    // scaleY = 0.95. A child left of -550 keeps scale 1, which gives 0.9.
                    if (child.left <= recyclerCenter) {//获取中心点左边
                        var scale = 1f
                        if (child.left >= recyclerCenter - child.width) {
                            scale = (recyclerCenter - child.left).toFloat() / child.width
                        }
                        //叠加效果
                        var excrescentScale = 1 - scale * 0.1f
                        child.scaleY = excrescentScale

                    } else {//获取中心点右边

                        // Right side: the scale falls from 1 at the centre to 0 at left = width -
                        // centre (850 in the example), giving scaleY 0.9 + 0.1 * scale. With left
                        // = 500: 350 / 700 = 0.5, so scaleY = 0.95. Past 850 the scale stays 0,
                        // which gives 0.9, so every card ends up between 0.9 and 1.0.
                        var scale = 0f
                        if (child.left <= recyclerView.width - recyclerCenter) {
                            scale = (recyclerView.width - recyclerCenter - child.left).toFloat() / child.width
                        }
                        //叠加效果
                        var excrescentScale = 0.9f + 0.1f * scale
                        child.scaleY = (excrescentScale)


                    }
                }
            }
        })

        //对第一次打开页面设置缩放
        recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (recyclerView.childCount<3){
                // Runs on every layout change, not only the first. With under three children only
                // the second is shrunk; otherwise children 0 and 2 are set to 0.9 so the middle
                // one stays at full height before any scroll.
                recyclerView.getChildAt(1)?.run {
                    scaleY = 0.9f
                }
            }else{
                recyclerView.getChildAt(0)?.run {
                    scaleY = 0.9f
                }
                recyclerView.getChildAt(2)?.run {
                    scaleY = 0.9f
                }
            }
        }

    }

    fun setViewHolderData(componentItem: ComponentItem) {
        // The same instance is skipped entirely, so nothing is reapplied, visibility included.
        if (this.componentItem === componentItem) {
            return
        }
        this.componentItem = componentItem
        isLoadData = false
        rankAllTv.tag = this.componentItem
        // Type 2 treats title as an image URL, and type 3 hides the whole header. Any other value
        // leaves the visibilities from the previously bound item.
        when (componentItem.title_type) {
            1 -> {
                titleTv.visibility = View.VISIBLE
                titleImageView!!.visibility = View.GONE
                topLayout!!.run {
                    visibility = View.VISIBLE
                }
            }
            2 -> {
                titleTv.visibility = View.GONE
                titleImageView!!.visibility = View.VISIBLE
                topLayout!!.run {
                    visibility = View.VISIBLE
                }
                GlideUtils.loadUrl(componentItem.title, titleImageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            }
            3 -> {
                topLayout!!.run {
                    visibility = View.GONE
                }
            }
        }

        titleTv.text = componentItem.title
        // The same theme tint colours both the link text and its trailing icon.
        var tintColor = DefaultBgUtil.getTintColor(context)
        rankAllTv.setTextColor(tintColor)
        val rankAllIcon = Utility.tintDrawable(tintColor, ContextCompat.getDrawable(itemView.context, R.drawable.icon_rank_all))
        rankAllTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rankAllIcon, null)
        if (componentItem.text_align == 1) {
            titleTv.gravity = Gravity.CENTER
        } else {
            titleTv.gravity = Gravity.START
        }

        if (componentItem.show_more == 1) {
            rankAllTv.visibility = View.VISIBLE
        } else {
            rankAllTv.visibility = View.GONE
        }


        var dataList = componentItem.element

        // Element data is parsed once per bound item; a new item resets isLoadData above.
        if (!isLoadData) {
            var list = JSON.parseArray(dataList, BaoNiaoListItem::class.java)
            mAdapter.data.clear()
            mAdapter.setData(list)
            mAdapter.notifyDataSetChanged()
            isLoadData = true


        }
        // Hides the whole carousel when the parsed element list gave no items.
        if (mAdapter.data == null || mAdapter.data.size == 0) {
            containerLayout!!.visibility = View.GONE
        } else {
            containerLayout!!.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {

    }
}
