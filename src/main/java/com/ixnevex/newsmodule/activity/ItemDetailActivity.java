package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/**
 * The plain detail screen that the router's targets share: shows the title of the item it was
 * handed ("data", else the "title" extra) and, for link screens, the page of its url.
 */
public class ItemDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_item_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title order: the handed item's title, then the "title" extra, then the data uri's title
        // query parameter.
        ArticleItem item = handedItem();
        String title = item != null ? item.getTitle() : null;
        if (TextUtils.isEmpty(title)) {
            title = extra("title");
        }
        ((TextView) findViewById(R.id.item_detail_title)).setText(title);
        if (showsPage()) {
            // The url goes the other way: the extra or the uri parameter wins over the item's own
            // url.
            String url = extra("url");
            if (TextUtils.isEmpty(url) && item != null) {
                url = item.getUrl();
            }
            // Without any url nothing loads, and the web view keeps the visibility its layout
            // gives it.
            if (!TextUtils.isEmpty(url)) {
                WebView web = findViewById(R.id.item_detail_web);
                web.setVisibility(View.VISIBLE);
                web.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient makes link taps load inside this view instead of going to
                // another app.
                web.setWebViewClient(new WebViewClient());
                web.loadUrl(url);
            }
        }
    }

    /** The item this screen was opened for: the "data" extra when it is an article. */
    protected ArticleItem handedItem() {
        Parcelable data = getIntent().getParcelableExtra("data");
        // A Parcelable of any other type counts as no item.
        return data instanceof ArticleItem ? (ArticleItem) data : null;
    }

    /** Link screens show the page of the handed url. */
    protected boolean showsPage() {
        return false;
    }

    /** A string extra, or the query parameter of that name in the intent's data uri. */
    private String extra(String name) {
        Intent intent = getIntent();
        String value = intent.getStringExtra(name);
        Uri uri = intent.getData();
        // The isHierarchical check is needed because getQueryParameter throws on opaque uris such
        // as mailto:.
        if (TextUtils.isEmpty(value) && uri != null && uri.isHierarchical()) {
            value = uri.getQueryParameter(name);
        }
        return value;
    }
}
