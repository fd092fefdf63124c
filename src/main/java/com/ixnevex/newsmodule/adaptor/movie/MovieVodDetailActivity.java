package com.ixnevex.newsmodule.adaptor.movie;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The movie screen (type 17): shows the handed item.
 */
public class MovieVodDetailActivity extends ItemDetailActivity {
}
