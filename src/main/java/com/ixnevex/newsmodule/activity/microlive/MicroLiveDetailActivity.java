package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The micro live screen (type 15): shows the handed item.
 */
public class MicroLiveDetailActivity extends ItemDetailActivity {
}
