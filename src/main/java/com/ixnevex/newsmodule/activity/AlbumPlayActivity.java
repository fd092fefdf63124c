package com.ixnevex.newsmodule.activity;

/**
 * The video album screen (type 10010): shows the handed item.
 */
public class AlbumPlayActivity extends ItemDetailActivity {
}
