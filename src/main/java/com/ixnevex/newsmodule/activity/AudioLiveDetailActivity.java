package com.ixnevex.newsmodule.activity;

/**
 * The audio live screen (type 10): shows the handed item.
 */
public class AudioLiveDetailActivity extends ItemDetailActivity {
}
