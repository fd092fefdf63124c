package com.chinamcloud.project.shanshipin.activity;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The ShanShiPin-style micro live screen (type 15): shows the handed item.
 */
public class ShanShiPinMicroLiveActivity extends ItemDetailActivity {
}
