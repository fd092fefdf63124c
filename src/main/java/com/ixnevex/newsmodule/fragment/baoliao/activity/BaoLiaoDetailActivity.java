/*
 * Loads one tip-off by the numeric "id" extra and shows the sender, time, #topic#, text, like and
 * hit counts, and a media grid whose column count follows the media count. The network callback
 * either calls show, which stores the meta and fills the views, or falls back to Failure, which
 * only reveals the detailState view. Taps on grid cells come back through onClick, which opens a
 * full-screen dialog. The lifecycle methods forward pause, resume and stop to the adapter's
 * in-list playback.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoDetailAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The tip-off detail screen (types 19, 911; the tip-off feed and rank list), extra "id": the
 * tip-off from the server, its sender, text and counts, and its media grid (BaoLiaoDetailAdapter:
 * a lone video plays in place; a tapped cell opens full screen).
 */
public class BaoLiaoDetailActivity extends BaseBackActivity implements OnItemClickListener {

    private RecyclerView mediaView;
    private BaoLiaoDetailAdapter adapter;
    /**
     * Set by show; onClick reads the video list from it, and cells exist only after show has
     * handed the media to the adapter.
     */
    private BaoLiaoMeta meta;
    /**
     * The last full-screen dialog opened; kept so that onDestroy can dismiss it.
     */
    private Dialog fullScreen;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.baoliaoTitle)).setText(R.string.baoliao_detail_title);
        findViewById(R.id.baoliaoBack).setOnClickListener(v -> finish());
        findViewById(R.id.moreIcon).setVisibility(View.GONE);
        mediaView = findViewById(R.id.detailMedia);
        // The grid starts with one column; show replaces the span count once the media count is
        // known.
        mediaView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new BaoLiaoDetailAdapter(this, this, mediaView);
        mediaView.setAdapter(adapter);
        // Only a numeric extra is used; no extras, a missing id or a string id all send 0 to the
        // server.
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("id") : null;
        DataInvokeUtil.getBaoLiaoDetail(id instanceof Number ? ((Number) id).longValue() : 0,
                new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver result) {
                        JSONObject data = result.orginData.optJSONObject("data");
                        // A false state, a reply without a data object, or a screen that is
                        // already finishing are all handled as a failure.
                        if (!result.state || data == null || isFinishing()) {
                            Failure(result.message);
                            return;
                        }
                        // The org.json object is turned back into text so that fastjson can map it
                        // onto BaoLiaoMeta.
                        show(JSON.parseObject(data.toString(), BaoLiaoMeta.class));
                    }

                    @Override
                    public void Failure(Object reason) {
                        findViewById(R.id.detailState).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void otherData(String result) {
                        // Replies that come back as other data are treated as failures too.
                        Failure(result);
                    }
                }, new BaseMessageReciver());
    }

    private void show(BaoLiaoMeta meta) {
        this.meta = meta;
        findViewById(R.id.detailContentLayout).setVisibility(View.VISIBLE);
        GlideUtils.loadUrl(meta.getAvatar(), (ImageView) findViewById(R.id.baoniaoRenNaoKe), null, null, false, true);
        ((TextView) findViewById(R.id.baoniaoren)).setText(meta.getNickName());
        ((TextView) findViewById(R.id.baoniaoshijian)).setText(meta.getAddTime_format());
        ((TextView) findViewById(R.id.detailTitle)).setText(TextUtils.isEmpty(meta.getTitle()) ? "" : "#" + meta.getTitle() + "#");
        ((TextView) findViewById(R.id.detailContent)).setText(meta.getContent());
        ((TextView) findViewById(R.id.baoniaodianzanshu)).setText(String.valueOf(meta.getFavorCount()));
        ((TextView) findViewById(R.id.baoniaodianpinglunshu)).setText(String.valueOf(meta.getHitCount()));
        // ImageGridItem.of merges the video and image lists into one cell list. Its size drives
        // the column count, which is set on both the layout manager and the adapter before the
        // items go in.
        List<ImageGridItem> media = ImageGridItem.of(meta.getVideo(), meta.getImage());
        int spanCount = GridLayoutSpanCountUtils.getSpanCount(media.size());
        ((GridLayoutManager) mediaView.getLayoutManager()).setSpanCount(spanCount);
        adapter.setSpancount(spanCount);
        adapter.setGridList(media, meta);
    }

    /** A tapped cell full screen: the image, or the video playing. */
    @Override
    public void onClick(int position) {
        // The cell's item decides the content: a video gets a new VideoPlayer, anything else gets
        // an ImageView. A tap on either one closes the dialog.
        ImageGridItem item = adapter.getItem(position);
        fullScreen = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (item.isVideo()) {
            VideoPlayer player = new VideoPlayer(this);
            player.setOnClickListener(v -> fullScreen.dismiss());
            fullScreen.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Dismissing the dialog, by a tap or by back, stops this player.
            fullScreen.setOnDismissListener(d -> player.stop());
            try {
                // The cell position is used as the index into the meta's video list. JSON that
                // fails to parse shows the player's error view instead of playing.
                adapter.setVideoData(new JSONObject(meta.getVideo().get(position)), player);
            } catch (JSONException e) {
                player.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            ImageView image = new ImageView(this);
            // FIT_CENTER keeps the whole image visible at its own aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> fullScreen.dismiss());
            GlideUtils.loadUrl(item.getPath(), image);
            fullScreen.setContentView(image);
        }
        fullScreen.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.pausePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.playResume();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and the dialog dismissed before super.onDestroy, so no dialog window
        // outlives the activity.
        adapter.stopPlay();
        if (fullScreen != null) {
            fullScreen.dismiss();
        }
        super.onDestroy();
    }
}
