/*
 * Lists reports whose rows are either plain text or text with an image or video grid, built on
 * BaseRecyclerAdapterX. getItemViewType packs the row kind and media count into one view type, and
 * onCreateViewHolder unpacks it to pick the layout and size the grid. Every holder gets the same
 * player helper, so rows share one video player that the host can pause, stop or resume. A tap on
 * a row's more icon records that row's position and opens the more-actions sheet with
 * simpleBtmItemClickListener.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    public ActionSheet.ActionSheetListener actionSheetListener;
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;
    /**
     * Position of the row whose more icon was last tapped, or -1 when its stored tag was not an
     * Integer; the sheet listener can use it to find the item.
     */
    public int currentClickMorePosition = -1;
    /**
     * TXT and ALL are the row kinds packed into the view type alongside the media count.
     */
    public final static int TXT = 0X01;
    public final static int ALL = 0X02;
    /**
     * Created once here and handed to every holder, so all rows share the same player.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    public BaoLiaoNavListAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);
    }

    public void pausePlay() {
        if (null != videoListPlayerUtil) {
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay() {
        if (null != videoListPlayerUtil) {
            videoListPlayerUtil.stopPlay();
        }
    }

    public void playResume() {
        if (null != videoListPlayerUtil) {
            videoListPlayerUtil.getPlayer().resume();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        BaoLiaoNavListPureTxtHolder holder;
        // The media count comes back out of the view type so the media holder can build a grid of
        // that size.
        int mediaCount = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        if (GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType) == ALL) {
            // Both holder classes are stored as BaoLiaoNavListPureTxtHolder, so the media holder
            // must extend it; the shared moreIcon and title fields below come from that base.
            holder = new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false), mediaCount);
        } else {
            holder = new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem, parent, false));
        }
        // The more icon carries its own holder as its tag, which onClick uses to find the row.
        holder.moreIcon.setTag(holder);
        holder.moreIcon.setOnClickListener(this);

        holder.setVideoListPlayerUtil(videoListPlayerUtil);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);

        BaoLiaoNavListPureTxtHolder pureTxtHolder = (BaoLiaoNavListPureTxtHolder) holder;
        View biaotiBn = pureTxtHolder.baoniaobiaoti;

        // The title view stores its position under recyclerItemTag; the listener is set only once,
        // because recycled holders keep it between binds.
        biaotiBn.setTag(R.id.recyclerItemTag, position);
        if (!biaotiBn.hasOnClickListeners()) {
            biaotiBn.setOnClickListener(this);
        }
        ((爆尿列表项接口) holder).updateData(getItem(position));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        BaoLiaoNavListPureTxtHolder holder = null;
        // Only views tagged with a holder (the more icon) are handled here; other clicks are left
        // to super.onClick.
        if (view.getTag() instanceof BaoLiaoNavListPureTxtHolder) {
            holder = (BaoLiaoNavListPureTxtHolder) view.getTag();
        }
        if (holder != null) {
            Object tag = holder.itemView.getTag(R.id.recyclerItemTag);
            // A row whose item view has no stored position is ignored, so no sheet opens.
            if (tag == null) {
                return;
            }
            currentClickMorePosition = tag != null && tag instanceof Integer ? (Integer) tag : -1;
            BaoLiaoItemMoreHandler.showMoreAction(view.getContext(), simpleBtmItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem model = getItem(position);
        // A row counts as media if it has at least one video or image; it is then sized by
        // baoNiaoMediaList, which may give a count of 0 if that list is null.
        if ((model.getVideo() != null && model.getVideo().size() > 0) || (model.getImage() != null && model.getImage().size() > 0)) {

            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(model.baoNiaoMediaList != null ? model.baoNiaoMediaList.size() : 0, ALL);
        }
        return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
    }

    /**
     * Implemented by each row holder so onBindViewHolder can pass it the item to show.
     */
    public interface 爆尿列表项接口 {

        public void updateData(BaoNiaoListItem item);
    }
}
