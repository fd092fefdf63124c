package com.ixnevex.newsmodule.activity;

/**
 * The video live screen (type 3): shows the handed item.
 */
public class VideoLiveDetailActivity extends ItemDetailActivity {
}
