package com.chinamcloud.project.shanshipin.activity;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The short-video style screen for landscape videos (type 5): shows the handed item.
 */
public class ShanShiPinVideoVodHorizontalStyleActivity extends ItemDetailActivity {
}
