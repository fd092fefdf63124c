package com.chinamcloud.project.shanshipin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.activity.ItemDetailActivity;

import java.util.ArrayList;

/**
 * The portrait short-video player: opened with a list of videos and the index to start at; shows
 * the item at that index.
 */
public class TikTokActivity extends ItemDetailActivity {

    public static void startActivity(Context context, ArrayList<ArticleItem> list, int index, String catid, int from) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtra("catid", catid);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ArticleItem handedItem() {
        ArrayList<ArticleItem> list = getIntent().getParcelableArrayListExtra("list");
        int index = getIntent().getIntExtra("index", 0);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
