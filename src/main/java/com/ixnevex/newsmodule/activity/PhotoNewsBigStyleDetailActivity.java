package com.ixnevex.newsmodule.activity;

/**
 * The big-image photo-set screen (type 2, big image style): shows the handed item.
 */
public class PhotoNewsBigStyleDetailActivity extends ItemDetailActivity {
}
