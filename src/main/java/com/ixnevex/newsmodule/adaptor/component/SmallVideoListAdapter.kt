/*
 * Feeds a RecyclerView of short-video items, choosing one of three layouts from each item's type
 * and binding its title, source, author, play count and poster into the matching holder. A single
 * SimpleVideoUtil attaches video only to the row whose position equals playIndex, and every other
 * video row shows just its poster. Each bound row stores its position as a tag and sends clicks
 * through this adapter to the OnItemClickListener. Callers replace the whole list through setData,
 * which refreshes every row.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.model.SmallVideoMod
import com.ixnevex.newsmodule.utils.SimpleVideoUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class SmallVideoListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    val list = mutableListOf<SmallVideoMod>()
    /**
     * One helper instance is shared by every row, not created per holder.
     */
    private var simpleVideoUtil: SimpleVideoUtil = SimpleVideoUtil(context)
    /**
     * Position of the row whose video gets attached during bind. For example, with playIndex 2,
     * binding position 2 calls simpleVideoUtil.setData, while positions 0, 1 and 3 show only their
     * poster. A new value takes effect only when rows are bound again.
     */
    var playIndex = 0
    var click: OnItemClickListener?=null
    override fun onClick(v: View?) {
        // The tag is the position stored in onBindViewHolder, so the listener gets the position
        // from the last time that row was bound.
        click?.onItemClick(v?.tag as Int)

    }

    /**
     * Overwritten on every bind, so it holds the view of the most recently bound row.
     */
    var itemView: View?=null
    // 1: type-0 items show title and play count; otherwise author name and play count
    var is_title_read: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the item's type, taken from getItemViewType. Any value other than 0 or 1
        // inflates the "more" layout.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.component32_item, parent, false)
                VideoHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.component32_item_, parent, false)
                VideoHolder2(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.component32_item_more, parent, false)
                VideoHolderMore(view)
            }
        }


    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. An empty list clears all rows.
     */
    fun setData(list: List<SmallVideoMod>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mod = list[position]
        when (mod.type) {
            0 -> {
                viewHolder as VideoHolder
                // Emptied first because a recycled holder may still hold a player attached for an
                // earlier position.
                viewHolder.videoContainer.removeAllViews()
                if (is_title_read == 1) {
                    viewHolder.title.visibility = View.VISIBLE
                    viewHolder.source.visibility = View.VISIBLE
                    viewHolder.name.visibility = View.GONE
                    viewHolder.playCount.visibility = View.GONE
                }else{
                    viewHolder.title.visibility = View.GONE
                    viewHolder.source.visibility = View.GONE
                    viewHolder.name.visibility = View.VISIBLE
                    viewHolder.playCount.visibility = View.VISIBLE
                }
                viewHolder.title.text = mod.title
                viewHolder.source.text = mod.hitCount.toString() + "次播放"
                viewHolder.name.text = mod.author
                viewHolder.playCount.text = mod.hitCount.toString() + "次播放"
                Glide.with(context).load(mod.poster).into(viewHolder.videoPoster)
                if (playIndex == position) {
                    // Passes the first address's url, or null when videoAddress is null or empty.
                    simpleVideoUtil.setData(viewHolder.videoContainer, mod.videoAddress?.firstOrNull()?.url,viewHolder.mLoadingView)
                }
            }
            1 -> {
                viewHolder as VideoHolder2
                // Same reason as for type 0: a recycled holder may still carry an earlier player.
                viewHolder.videoContainer.removeAllViews()
                viewHolder.title.text = mod.title
                viewHolder.source.text = mod.source
                Glide.with(context).load(mod.poster).into(viewHolder.videoPoster)
                if (playIndex == position) {
                    simpleVideoUtil.setData(viewHolder.videoContainer, mod.videoAddress?.firstOrNull()?.url,viewHolder.mLoadingView)
                }
            }

            2 -> {
                viewHolder as VideoHolderMore
                // Type 2 rows load through GlideUtils and pass the app's default image drawable,
                // unlike the plain Glide loads for types 0 and 1.
                GlideUtils.loadUrl(mod.poster, viewHolder.videoPoster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            }
        }
        // Set after the type-specific binding, so every row, whatever its type, reports its own
        // position on click.
        viewHolder.itemView.tag = position
        viewHolder.itemView.setOnClickListener(this)
        itemView = viewHolder.itemView

    }

    inner class VideoHolderMore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
    }

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
        val title: TextView = itemView.findViewById(R.id.title)
        val source: TextView = itemView.findViewById(R.id.source)
        val name: TextView = itemView.findViewById(R.id.name)
        val playCount: TextView = itemView.findViewById(R.id.playCount)
        val mLoadingView: View = itemView.findViewById(R.id.mLoadingView)
    }

    inner class VideoHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoPoster: ImageView = itemView.findViewById(R.id.videoPoster)
        val videoContainer: FrameLayout = itemView.findViewById(R.id.videoContainer)
        val title: TextView = itemView.findViewById(R.id.title)
        val source: TextView = itemView.findViewById(R.id.source)
        val mLoadingView: View = itemView.findViewById(R.id.mLoadingView)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
