package com.ixnevex.newsmodule.activity;

/**
 * The JiNan tenant's video live screen (type 3): shows the handed item.
 */
public class VideoLiveDetailActivity4JiNan extends ItemDetailActivity {
}
