/*
 * Shows the media of one report as a grid of cover images, with an inline player when the report's
 * only item is a video. setGridList swaps in the items and keeps the report metadata.
 * onBindViewHolder sizes each cell from the parent width and the column count, then loads the
 * cover. For a lone video, it wires the cover and play tag to start the shared player from
 * videoListPlayerUtil inside that cell. Cell clicks pass the bound position to the supplied
 * listener, and the pause, stop and resume methods let the host drive that one player.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailAdapter extends RecyclerView.Adapter<BaoLiaoDetailAdapter.BaoLiaoHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing list for the grid; setGridList refills it in place, so getData keeps returning the
     * same list object.
     */
    private List<ImageGridItem> list;
    private OnItemClickListener clickListener;
    /**
     * Column count used by resize; it stays 0 until setSpancount is called, and resize divides by
     * it, so it must be set to at least 1 before any cell is bound.
     */
    private int spancount;
    /**
     * One player helper, built with the RecyclerView, serves every cell; setVideoPlayer moves its
     * player into whichever cell was tapped.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    /**
     * Report metadata from setGridList; the inline player reads the first entry of its video list
     * as JSON.
     */
    private BaoLiaoMeta meta;
    /**
     * Set to the shared player only once a lone video cell is bound, so stopVideo and resumeVideo
     * do nothing before that.
     */
    VideoPlayer videoPlayer;

    public BaoLiaoDetailAdapter(Context context,
                                OnItemClickListener clickListener, RecyclerView recyclerView) {
        super();
        this.context = context;
        this.clickListener = clickListener;
        list = new ArrayList<>();
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);
    }

    public void pausePlay() {
        if (null != videoListPlayerUtil) {
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay() {
        if (null != videoListPlayerUtil) {
            videoListPlayerUtil.stopPlay();
        }
    }

    public void playResume() {
        if (null != videoListPlayerUtil) {
            // Resumes through getPlayer() directly, so it relies on the helper always returning a
            // player.
            videoListPlayerUtil.getPlayer().resume();
        }
    }

    /**
     * Clears and refills the list rather than replacing it, then redraws every cell, because the
     * single-video layout depends on the total count.
     */
    public void setGridList(List<ImageGridItem> images, BaoLiaoMeta meta) {
        this.meta = meta;
        list.clear();
        list.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * Loads one video JSON object into the given player, or shows its error view when the object
     * is null or building the media entry throws.
     */
    public void setVideoData(JSONObject item, VideoPlayer videoPlayer){
        if (item != null) {
            videoPlayer.hideButtonBack();
            videoPlayer.toggleFullScreenEnable(true);
            videoPlayer.setFullScreenBtnVisible(View.VISIBLE);
            videoPlayer.setErrorViewVisible(View.GONE);
            try {
                videoPlayer.setPoster(item.optString("poster", ""));
                // 获取视频地址
                JSONArray videoAddressArray = VideoAddressGet.getAddress(item);
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                // The per-video encryption flag is copied onto every line, while the CDN key and
                // IV come from the app-wide server config.
                String cdnConfigEncrypt = item.optString("cdnConfigEncrypt");
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoPlayObj.setTitle("");
                videoPlayObj.setVID("");
                for (int i = 0; i < videoAddressArray.length(); i++) {
                    JSONObject address = videoAddressArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(address.optString("url"));
                    videoLineItem.setQuality(address.optString("title"));
                    videoLineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }
                // Existing media entries are cleared first, so the player holds only this video's
                // single media object.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.addMediaObjs(videoPlayObj);
            }catch (Exception e){
                e.printStackTrace();
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        }else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Throws like List.get for a position outside 0 to getItemCount() - 1.
     */
    public ImageGridItem getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the live backing list, so callers that change it must notify the adapter themselves.
     */
    public List<ImageGridItem> getData() {
        return list;
    }

    @NonNull
    @Override
    public BaoLiaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoLiaoHolder holder, int position) {
        ImageGridItem item = list.get(position);
        // The delete badge is always hidden, since this grid only displays media.
        holder.delete.setVisibility(View.GONE);
        // A fresh cell has no parent yet, so its width cannot be read; resizing waits for the
        // first pre-draw in which the parent exists.
        if (holder.itemView.getParent() == null) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (holder.itemView.getParent() != null) {
                        resize((View) holder.itemView.getParent(), holder.imageLayout);
                        holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning false cancels the current draw pass; the listener removes itself
                    // only after a parent was found and the cell resized.
                    return false;
                }
            });
        } else {
            resize((View) holder.itemView.getParent(), holder.imageLayout);
        }
        //显示裁剪居中
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A cover hidden, or a cover and tag given a play handler, by an earlier lone video are
        // reset here.
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setOnClickListener(null);
        holder.image.setClickable(false);
        holder.videoTag.setOnClickListener(null);
        holder.videoTag.setClickable(false);
        if (item.isVideo()) {
            holder.videoTag.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) holder.videoTag.getLayoutParams();
            // A lone video plays inline, with the tag moved to the bottom-left corner; in a
            // multi-item grid the player area is hidden and the tag is centred on the cover.
            if (getItemCount() == 1) {
                videoParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                int dimen = context.getResources().getDimensionPixelOffset(R.dimen.dimen10);
                videoParams.setMargins(dimen, 0, 0, dimen);
                setVideoPlayer(holder);
            } else {
                holder.videoContainer.setVisibility(View.GONE);
                videoParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoParams.setMargins(0, 0, 0, 0);
            }
            holder.videoTag.setLayoutParams(videoParams);
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.videoTag.setVisibility(View.GONE);
        }
        // The default loading drawable is the placeholder while the cover URL loads.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.default_loading);
        GlideUtils.loadUrl(item.getPath(), holder.image, null,  drawable, false, false);
        // The position is kept as the view tag so the shared onClick can read it back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }


    /**
     * 单个视频时，点击封面或视频标记后在当前条目内播放
     *
     * @param holder
     */
    private void setVideoPlayer(BaoLiaoHolder holder) {
        // Makes the player area and tag visible again and stretches the cover with FIT_XY,
        // overriding the CENTER_CROP set just before in onBindViewHolder.
        holder.videoContainer.setVisibility(View.VISIBLE);
        holder.videoTag.setVisibility(View.VISIBLE);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Tapping the cover hides it and the tag, attaches the shared player to this cell, then
        // feeds it the first video of the report; nothing plays if meta is null, and a parse error
        // is only logged.
        holder.image.setOnClickListener(v -> {
            holder.videoTag.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer,holder.image);// 每次设置全局player视图
            if (meta != null) {
                try {
                    JSONObject item = new JSONObject(meta.getVideo().get(0));
                    videoListPlayerUtil.setVideoData(item);// 送入数据源
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // Same start-up as tapping the cover, so either view starts playback.
        holder.videoTag.setOnClickListener(v -> {
            holder.videoTag.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer, holder.image);// 每次设置全局player视图
            if (meta != null) {
                try {
                    JSONObject item = new JSONObject(meta.getVideo().get(0));
                    videoListPlayerUtil.setVideoData(item);// 送入数据源
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Remembers the shared player for stopVideo and resumeVideo.
        videoPlayer = videoListPlayerUtil.getPlayer();
        if (meta != null) {
            try {
                new JSONObject(meta.getVideo().get(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    //高度按比例显示
    void resize(View convertView, View imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width equals the parent width, minus one dime_five gap between each pair of columns,
        // divided by the columns; with a 1080 px parent, a 15 px gap and 3 columns, (1080 - 30) /
        // 3 = 350.
        int width = (convertView.getMeasuredWidth() - convertView.getResources().getDimensionPixelSize(R.dimen.dime_five) * (spancount - 1)) / spancount;
        // Height is width divided by the ratio and truncated, e.g. 350 / 1.3317757 ≈ 262.8, giving
        // 262 px.
        params.height = (int) (width / 1.3317757f);
        params.width = width;
        imageView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position saved at bind time; it is not re-read if items move without a
        // rebind.
        int position = (int) v.getTag();
        clickListener.onClick(position);
    }

    /**
     * Holds the cell views looked up once per inflated layout; container is the area the shared
     * player is placed into.
     */
    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout;
        ImageView image, videoTag, delete;
        RelativeLayout videoContainer;

        public BaoLiaoHolder(View convertView) {
            super(convertView);
            imageLayout = convertView.findViewById(R.id.imageLayout);
            image = convertView.findViewById(R.id.image);
            videoTag = convertView.findViewById(R.id.videoTag);
            delete = convertView.findViewById(R.id.delete);
            videoContainer = convertView.findViewById(R.id.container);
        }
    }

    /**
     * 设置列数
     *
     * @param spancount
     */
    public void setSpancount(int spancount) {
        // Read on every bind by resize, so it should be set before the first layout.
        this.spancount = spancount;
    }

}
