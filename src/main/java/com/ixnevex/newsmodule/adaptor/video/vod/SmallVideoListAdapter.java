/*
 * Feeds a RecyclerView grid of short videos from a list of ArticleItems kept by
 * BaseRecyclerAdapterX. Each cell is inflated from small_video_grid_item into a VideoHolder. It is
 * then bound with the item's title and with its logo as the poster, loaded through GlideUtils.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The cells of the short-video grid: a portrait poster with the video's title; a tap goes to the
 * item click listener.
 */
public class SmallVideoListAdapter extends BaseRecyclerAdapterX<ArticleItem> {

    public SmallVideoListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which is what makes the cast in onBindViewHolder
        // hold; attachToRoot is false because the RecyclerView adds the view itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.small_video_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class's binding runs first, before the title and poster are set.
        super.onBindViewHolder(holder, position);
        ArticleItem item = getItem(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.title.setText(item.getTitle());
        // The poster URL is the item's logo, passed together with the app's default image-load
        // drawable.
        GlideUtils.loadUrl(item.getLogo(), videoHolder.poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.smallVideoPoster);
            title = itemView.findViewById(R.id.smallVideoTitle);
        }
    }
}
