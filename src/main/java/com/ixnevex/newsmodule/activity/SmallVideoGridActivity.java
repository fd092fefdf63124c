/*
 * Hosts a catalog's short-video list on a full screen under a title bar. startActivity packs the
 * title, the catalog id and the catalog into extras. onCreate shows the title and makes the back
 * button finish the screen. On first creation it also passes the id and the catalog on as the
 * fragment's arguments.
 */
package com.ixnevex.newsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.SmallVideoNewsListFragment;

/**
 * The short videos of a catalog in a two-column grid (component 32's "more"): its title and the
 * SmallVideoNewsListFragment of the catalog.
 */
public class SmallVideoGridActivity extends BaseBackActivity {

    public static void startActivity(Context context, String title, String catid, CatalogItem catalogItem) {
        Intent intent = new Intent(context, SmallVideoGridActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", catid);
        intent.putExtra("catalog", catalogItem);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_small_video_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.smallVideoGridTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.smallVideoGridBack).setOnClickListener(v -> finish());
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment that was already added, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("id", getIntent().getStringExtra("id"));
            args.putParcelable("catalog", getIntent().getParcelableExtra("catalog"));
            SmallVideoNewsListFragment fragment = new SmallVideoNewsListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.smallVideoGridContent, fragment).commit();
        }
    }
}
