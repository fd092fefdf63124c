package com.ixnevex.newsmodule.activity;

/**
 * The audio album screen (type 10011): shows the handed item.
 */
public class AlbumAudioActivity extends ItemDetailActivity {
}
