package com.ixnevex.newsmodule.activity;

/**
 * The activity page (type 1008611): the item's title and its page.
 */
public class ActivityDetailPage extends ItemDetailActivity {

    /**
     * Unlike the plain detail screens, this one loads the page of the handed url below the title.
     */
    @Override
    protected boolean showsPage() {
        return true;
    }
}
