package com.ixnevex.newsmodule.activity;

/**
 * The link screen (types 4, 8, 16, ads, top-bar links): the title and the page of the handed url.
 */
public class WebViewPageActivity extends ItemDetailActivity {

    /**
     * Link screens load the handed url's page below the title.
     */
    @Override
    protected boolean showsPage() {
        return true;
    }
}
