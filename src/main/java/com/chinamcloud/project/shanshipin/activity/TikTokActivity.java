package com.chinamcloud.project.shanshipin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ItemDetailActivity;
import com.ixnevex.newsmodule.utils.SimpleVideoPlayer;
import com.ixnevex.newsmodule.utils.VideoAddressGet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The portrait short-video player: opened with a list of videos and the index to start at; shows
 * the title of the item at that index and plays its video (the first address of its "video").
 */
public class TikTokActivity extends ItemDetailActivity {

    private SimpleVideoPlayer player;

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
    public int getLayoutResID() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = findViewById(R.id.tiktokPlayer);
        ArticleItem item = handedItem();
        try {
            player.setData(item != null ? videoUrl(item) : null, item != null ? item.getLogo() : null);
            player.play();
        } catch (IOException e) {
            player.onError();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.reset();
    }

    /** The first address of the item's video, or null when it has none. */
    private static String videoUrl(ArticleItem item) {
        try {
            JSONObject video = new JSONObject(String.valueOf(item.orginData)).optJSONObject("video");
            JSONArray addresses = video != null ? VideoAddressGet.getAddress(video) : new JSONArray();
            return addresses.length() > 0 ? addresses.getJSONObject(0).optString("url", null) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected ArticleItem handedItem() {
        ArrayList<ArticleItem> list = getIntent().getParcelableArrayListExtra("list");
        int index = getIntent().getIntExtra("index", 0);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
