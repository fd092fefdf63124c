package com.politics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The politics (问政) item screen (type 20): opened with the item id and its url; shows its page.
 */
public class PoliticsItemDetailActivity extends ItemDetailActivity {

    /** The boolean is part of the callers' form; the plain screen has no use for it. */
    public static void startActivity(long id, Context context, boolean flag, String url, CatalogItem catalog) {
        Intent intent = new Intent(context, PoliticsItemDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("catalog", catalog);
        // A context that isn't an activity has no task to start into. Without NEW_TASK, the call
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean showsPage() {
        return true;
    }
}
