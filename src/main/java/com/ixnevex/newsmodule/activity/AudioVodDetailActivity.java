package com.ixnevex.newsmodule.activity;

/**
 * The audio on-demand screen (type 11): shows the handed item.
 */
public class AudioVodDetailActivity extends ItemDetailActivity {
}
