/*
 * Lists ranked reports as cards, each either plain text or text with media, built on
 * BaseRecyclerAdapterX. The view type packs the row kind and media count; onCreateViewHolder uses
 * them to pick one of four layouts, chosen further by isRegularHeight. It sizes each card to a
 * share of the screen width, at either a fixed or a content height. Binding passes the item, its
 * index, the context and the height mode to the holder. A tap on a more icon records the row's
 * position and opens the more-actions sheet.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoRankListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoRankListPureTxtHolder;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;
import com.utils.DisplayUtil;

public class BaoLiaoRankListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;
    public final static int TXT = 0X01;
    public final static int ALL = 0X02;

    /**
     * Fraction of the screen width given to each card; 1 fills the screen.
     */
    private float widthPercent = 1f;
    /**
     * Picks the fixed-height layouts and a fixed card height instead of wrapping to content.
     */
    private boolean isRegularHeight = false;

    public BaoLiaoRankListAdapter(Context context) {
        super(context);
    }

    /**
     * Read only when a holder is created, so it applies to holders inflated after the call.
     */
    public void setWidth(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    /**
     * The layout choice and card height are fixed when a holder is created, but the flag is also
     * passed on each bind; set it before the list is first shown so the two agree.
     */
    public void setRegularHeight(boolean regularHeight) {
        isRegularHeight = regularHeight;
    }

    /**
     * Position of the row whose more icon was last tapped, or -1 when its stored tag was not an
     * Integer.
     */
    public int currentClickMorePosition = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoRankListAdapter", "onCreateViewHolder");
        BaoLiaoRankListPureTxtHolder holder;
        // The media count is unpacked from the view type and passed to the media holder to size
        // its grid.
        int mediaCount = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        if (GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType) == ALL) {

            // Each row kind has a fixed-height layout ("2") and a wrap-content layout.
            if (isRegularHeight) {
                holder = new BaoLiaoRankListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_videoimgitem2, parent, false), mediaCount);
            } else {
                holder = new BaoLiaoRankListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_videoimgitem, parent, false), mediaCount);
            }
        } else {
            if (isRegularHeight) {
                holder = new BaoLiaoRankListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_purtextitem2, parent, false));
            } else {
                holder = new BaoLiaoRankListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_purtextitem, parent, false));
            }
        }
        holder.moreIcon.setTag(holder);
        holder.moreIcon.setOnClickListener(this);
        // Every card shows its rank label.
        holder.rankTv.setVisibility(View.VISIBLE);


        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        // Card width is the screen width times widthPercent, truncated; a 1080 px screen at 0.8
        // gives 864 px.
        params.width =(int) (getContext().getResources().getDisplayMetrics().widthPixels * widthPercent);

        if (isRegularHeight) {
            // Fixed-height mode gives every card 359 dp, converted to pixels for this device.
            params.height = DisplayUtil.dip2px(context, 359);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.cardView.setLayoutParams(params);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoRankListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);

        BaoLiaoRankListPureTxtHolder pureTxtHolder = (BaoLiaoRankListPureTxtHolder) holder;
        View biaotiBn = pureTxtHolder.baoniaobiaoti;

        // The title view carries its position under recyclerItemTag; the listener is added once
        // because it survives recycling.
        biaotiBn.setTag(R.id.recyclerItemTag, position);
        if (!biaotiBn.hasOnClickListeners()) {
            biaotiBn.setOnClickListener(this);
        }
        ((BaoliaoInterface) holder).updateData(getItem(position), position,context,isRegularHeight);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        BaoLiaoRankListPureTxtHolder holder = null;
        // Only views tagged with a holder (the more icon) are handled; other clicks stop at
        // super.onClick.
        if (view.getTag() instanceof BaoLiaoRankListPureTxtHolder) {
            holder = (BaoLiaoRankListPureTxtHolder) view.getTag();
        }
        if (holder != null) {
            Object tag = holder.itemView.getTag(R.id.recyclerItemTag);
            // With no stored position on the row, the tap is ignored and no sheet opens.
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
        // Rows with any video or image become ALL with the size of baoNiaoMediaList (0 if it is
        // null); all others become TXT with a count of 0.
        if ((model.getVideo() != null && model.getVideo().size() > 0) || (model.getImage() != null && model.getImage().size() > 0)) {

            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(model.baoNiaoMediaList != null ? model.baoNiaoMediaList.size() : 0, ALL);
        }
        return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
    }

    /**
     * Row holders receive the item, its position, a context and the height mode on each bind.
     */
    public interface BaoliaoInterface {
        public void updateData(BaoNiaoListItem item, int index, Context context,boolean isRegularHeight);
    }
}
