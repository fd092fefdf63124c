package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tip-off feed row with media: the text row and a grid of count cells. A lone video plays in
 * its cell through the list's one player; a tap on any other cell opens the tip-off as the row
 * does.
 */
public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder {

    private final BaoLiaoMediaGrid mediaGrid;

    public BaoLiaoNavListImgVideoHolder(View itemView, int count) {
        super(itemView);
        mediaGrid = new BaoLiaoMediaGrid(itemView.findViewById(R.id.mediaGrid), count);
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        super.updateData(item);
        // Only a single video plays in place. With images or several videos, a tap on any cell
        // does the row's own click.
        boolean loneVideo = item.baoNiaoMediaList.size() == 1 && item.baoNiaoMediaList.get(0).isVideo();
        mediaGrid.bind(item.baoNiaoMediaList, position -> {
            if (loneVideo) {
                playVideo(item);
            } else {
                itemView.performClick();
            }
        });
    }

    private void playVideo(BaoNiaoListItem item) {
        View cell = mediaGrid.cells.get(0);
        ImageView cover = cell.findViewById(R.id.image);
        RelativeLayout container = cell.findViewById(R.id.container);
        try {
            // Parsed before any view changes, so video text that is not JSON leaves the cover and
            // tag showing. Only the first entry of getVideo() is played.
            JSONObject video = new JSONObject(item.getVideo().get(0));
            cover.setVisibility(View.GONE);
            cell.findViewById(R.id.videoTag).setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            videoListPlayerUtil.setPlayerContainer(itemView, container, cover);
            videoListPlayerUtil.setVideoData(video);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
