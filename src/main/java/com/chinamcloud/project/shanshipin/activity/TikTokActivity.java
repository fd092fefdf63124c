/*
 * Plays a vertically paged list of videos handed in through the intent. startActivity packs the
 * list, start index, catid and from into extras; onCreate reads the list back into a ViewPager2
 * whose pages are SimpleVideoPlayer views, and handedItem reads the same extras to pick the start
 * item. Binding a page gives it the address from videoUrl and the item's logo. Attaching a page to
 * the window stores it in the player field and starts it, and detaching resets it. onPause resets
 * whichever page attached last.
 */
package com.chinamcloud.project.shanshipin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
 * The portrait short-video player: opened with a list of videos and the index to start at; pages
 * vertically through the list from that index, showing the shown page's title and playing its video
 * (the first address of its "video"); the page left stops.
 */
public class TikTokActivity extends ItemDetailActivity {

    /**
     * The page that most recently attached to the window, which onPause resets. Detaching does not
     * clear it, so it can still refer to a page that has already been reset.
     */
    private SimpleVideoPlayer player;

    public static void startActivity(Context context, ArrayList<ArticleItem> list, int index, String catid, int from) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtra("catid", catid);
        intent.putExtra("from", from);
        // Outside an activity there is no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added.
        // The list travels as Parcelable extras.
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
        // The adapter, the page callback and handedItem all read this same "list" extra, so pager
        // positions line up with the handed index.
        ArrayList<ArticleItem> list = getIntent().getParcelableArrayListExtra("list");
        ViewPager2 pager = findViewById(R.id.tiktokPager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tiktok_page, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The root of item_tiktok_page is the SimpleVideoPlayer, so this cast depends on
                // that layout.
                SimpleVideoPlayer page = (SimpleVideoPlayer) holder.itemView;
                try {
                    // videoUrl may return null when the item has no address. An IOException from
                    // setData puts the page into its error state instead.
                    page.setData(videoUrl(list.get(position)), list.get(position).getLogo());
                } catch (IOException e) {
                    page.onError();
                }
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            // The page on screen plays; a page that leaves the screen stops.
            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                // Playback starts on attachment, not on selection. During a swipe the incoming
                // page attaches and plays before it is selected, and the field then holds that
                // page.
                player = (SimpleVideoPlayer) holder.itemView;
                player.play();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                ((SimpleVideoPlayer) holder.itemView).reset();
            }
        });
        // Passing false for smoothScroll jumps straight to the handed index (0 when absent), so no
        // pages are bound and played on the way there.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // The title lives in the activity layout (item_detail_title), not in the page, and
            // follows whichever page is selected.
            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.item_detail_title)).setText(list.get(position).getTitle());
            }
        });
    }

    @Override
    protected void onPause() {
        // Resets the last attached page so its video does not keep running while another screen is
        // in front.
        super.onPause();
        if (player != null) {
            player.reset();
        }
    }

    /** The first address of the item's video, or null when it has none. */
    private static String videoUrl(ArticleItem item) {
        try {
            // orginData is turned into text and parsed again. A null orginData becomes the text
            // "null", which JSONObject rejects, so the catch returns null.
            JSONObject video = new JSONObject(String.valueOf(item.orginData)).optJSONObject("video");
            // Without a "video" object an empty array is used, which gives null below. Only the
            // first entry of getAddress's result is read.
            JSONArray addresses = video != null ? VideoAddressGet.getAddress(video) : new JSONArray();
            // Using a null fallback means a first address with no "url" gives null, not an empty
            // string.
            return addresses.length() > 0 ? addresses.getJSONObject(0).optString("url", null) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected ArticleItem handedItem() {
        // Reads the extras that startActivity wrote. A missing list, or an index outside
        // 0..size-1, gives null; for example, index 3 with a 3-item list.
        ArrayList<ArticleItem> list = getIntent().getParcelableArrayListExtra("list");
        int index = getIntent().getIntExtra("index", 0);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
