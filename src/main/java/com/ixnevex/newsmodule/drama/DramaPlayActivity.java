package com.ixnevex.newsmodule.drama;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The drama screen (type 14): shows the handed item.
 */
public class DramaPlayActivity extends ItemDetailActivity {
}
