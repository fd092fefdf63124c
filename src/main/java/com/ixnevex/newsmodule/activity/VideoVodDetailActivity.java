package com.ixnevex.newsmodule.activity;

/**
 * The video screen (type 5): shows the handed item.
 */
public class VideoVodDetailActivity extends ItemDetailActivity {
}
