package com.ixnevex.newsmodule.activity;

/**
 * The Youzan shop link screen: the title and the page of the handed url.
 */
public class YouZanWebActivity extends ItemDetailActivity {

    /**
     * Loads the shop url in the web view, as WebViewPageActivity does.
     */
    @Override
    protected boolean showsPage() {
        return true;
    }
}
