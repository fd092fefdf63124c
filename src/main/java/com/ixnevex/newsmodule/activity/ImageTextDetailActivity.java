package com.ixnevex.newsmodule.activity;

/**
 * The article screen (type 1): shows the handed item.
 */
public class ImageTextDetailActivity extends ItemDetailActivity {
}
