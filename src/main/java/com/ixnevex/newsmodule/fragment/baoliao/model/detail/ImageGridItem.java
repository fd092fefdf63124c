package com.ixnevex.newsmodule.fragment.baoliao.model.detail;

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
}
