package com.ixnevex.newsmodule.fragment.baoliao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.utils.VideoAddressGet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one video player of a tip-off list: moved into the row whose video is tapped (its cover
 * and video tag hidden meanwhile), stopped when that row leaves the list or another row plays.
 */
public class BaoLiaoVideoListPlayerUtil {

    private final VideoPlayer player;
    private View playingItem;
    private ImageView playingCover;

    public BaoLiaoVideoListPlayerUtil(Context context, RecyclerView recyclerView) {
        // One player for the whole list; it is moved between rows, not created per row.
        player = new VideoPlayer(context);
        player.hideButtonBack();
        player.toggleFullScreenEnable(true);
        player.setFullScreenBtnVisible(View.VISIBLE);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row that scrolls off while playing stops the video and loses the player, so a
                // reused view does not inherit it.
                if (view == playingItem) {
                    stopPlay();
                }
            }
        });
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /** Puts the player into container of the row itemView; the row playing before gets its cover back. */
    public void setPlayerContainer(View itemView, RelativeLayout container, ImageView cover) {
        // Another row that is playing is stopped first, which gives back its cover and tag. The
        // same row keeps playing.
        if (playingItem != null && playingItem != itemView) {
            stopPlay();
        }
        // Skipped when the player is already in this container. A View may have only one parent,
        // so it is detached from the old one first.
        if (player.getParent() != container) {
            if (player.getParent() != null) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            container.addView(player, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playingItem = itemView;
        playingCover = cover;
    }

    /** Plays the video of item (its JSON: poster, cdnConfigEncrypt and addresses). */
    public void setVideoData(JSONObject item) {
        // Stops the previous media before the new lines are queued.
        player.stop();
        player.setPoster(item.optString("poster", ""));
        VideoPlayObj videoPlayObj = new VideoPlayObj();
        JSONArray addresses = VideoAddressGet.getAddress(item);
        // Each address becomes one quality line, and every line carries the item's
        // cdnConfigEncrypt. An empty array adds no lines.
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject address = addresses.optJSONObject(i);
            VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
            line.setAddress(address.optString("url"));
            line.setQuality(address.optString("title"));
            line.setCdnEncypt(item.optString("cdnConfigEncrypt"));
            videoPlayObj.getMediaItem().add(line);
        }
        player.addMediaObjs(videoPlayObj);
    }

    public void pausePlay() {
        player.pause();
    }

    /** Stops the video and gives its row back its cover and video tag. */
    public void stopPlay() {
        player.stop();
        // Stops, detaches, then restores the row's views. Clearing playingItem last means a later
        // detach of that row no longer matches.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (playingCover != null) {
            playingCover.setVisibility(View.VISIBLE);
        }
        if (playingItem != null && playingItem.findViewById(R.id.videoTag) != null) {
            playingItem.findViewById(R.id.videoTag).setVisibility(View.VISIBLE);
        }
        playingItem = null;
        playingCover = null;
    }
}
