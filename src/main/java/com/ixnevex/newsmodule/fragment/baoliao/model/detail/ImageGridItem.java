package com.ixnevex.newsmodule.fragment.baoliao.model.detail;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a tip-off's media grid: an image, or a video shown by its poster.
 */
public class ImageGridItem {

    private final String path;
    private final boolean video;

    public ImageGridItem(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    /** The image's address, or the video's poster. */
    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    /** The cells of a tip-off's media: its videos (JSON texts, shown by poster) first, then its images. */
    public static List<ImageGridItem> of(List<String> videos, List<String> images) {
        List<ImageGridItem> cells = new ArrayList<>();
        // A null list counts as empty. The cells are all videos first, then all images.
        for (int i = 0; videos != null && i < videos.size(); i++) {
            try {
                // A video text with no "poster" key gives an empty path.
                cells.add(new ImageGridItem(new JSONObject(videos.get(i)).optString("poster"), true));
            } catch (JSONException e) {
                cells.add(new ImageGridItem("", true));
            }
        }
        for (int i = 0; images != null && i < images.size(); i++) {
            cells.add(new ImageGridItem(images.get(i), false));
        }
        return cells;
    }
}
