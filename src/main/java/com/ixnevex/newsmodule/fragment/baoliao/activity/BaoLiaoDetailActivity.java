package com.ixnevex.newsmodule.fragment.baoliao.activity;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The tip-off detail screen (types 19, 911; the tip-off feed): the page of the handed url, if any.
 */
public class BaoLiaoDetailActivity extends ItemDetailActivity {

    @Override
    protected boolean showsPage() {
        return true;
    }
}
