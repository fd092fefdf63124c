package com.ixnevex.newsmodule.activity;

/**
 * The photo-set screen (type 2): shows the handed item.
 */
public class GroupPhotoNewsDetailActivity extends ItemDetailActivity {
}
