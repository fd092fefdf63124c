/*
 * Fills a tip-off feed row from a BaoNiaoListItem in updateData and keeps the text's expanded
 * state on that item. The holder listens to its own collapsible text view. When that view reports
 * a toggle, appfacShowHide writes it to the item stored in the row's tagSaveId tag, and the next
 * updateData for that item restores it through mIsExpanded. The video player util is set from
 * outside and kept for subclasses, one of which plays a lone video through it.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.zimeiti.view.CollapsedTextViewAppfac;

/**
 * A text-only row of the tip-off feed: the sender's avatar, name and time, the #topic#, the
 * text (expandable; its state is kept on the item), the like and hit counts and the more icon.
 */
public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder
        implements BaoLiaoNavListAdapter.爆尿列表项接口, CollapsedTextViewAppfac.ShowHideAllListener {
    public View moreIcon;
    public CollapsedTextViewAppfac baoniaobiaoti;
    private final ImageView avatar;
    private final TextView name;
    private final TextView time;
    private final TextView title;
    private final TextView favorCount;
    private final TextView hitCount;
    /**
     * Null until setVideoListPlayerUtil is called; the media row subclass uses it to play a video
     * in its first cell.
     */
    protected BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    public BaoLiaoNavListPureTxtHolder(View itemView) {
        super(itemView);
        moreIcon = itemView.findViewById(R.id.moreIcon);
        baoniaobiaoti = itemView.findViewById(R.id.baoniaobiaoti);
        avatar = itemView.findViewById(R.id.baoniaoRenNaoKe);
        name = itemView.findViewById(R.id.baoniaoren);
        // The name colour is set once here, not on each bind.
        name.setTextColor(DefaultBgUtil.getappfacTitleColor(itemView.getContext()));
        time = itemView.findViewById(R.id.baoniaoshijian);
        title = itemView.findViewById(R.id.baoniaoTitle);
        favorCount = itemView.findViewById(R.id.baoniaodianzanshu);
        hitCount = itemView.findViewById(R.id.baoniaodianpinglunshu);
    }

    public void setVideoListPlayerUtil(BaoLiaoVideoListPlayerUtil videoListPlayerUtil) {
        this.videoListPlayerUtil = videoListPlayerUtil;
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        GlideUtils.loadUrl(item.getAvatar(), avatar, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
        name.setText(item.getNickName());
        time.setText(item.getAddTime_format());
        // A title "Flood" shows as "#Flood#"; an empty or null title shows nothing.
        title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : "#" + item.getTitle() + "#");
        // The listener, width and expanded state are reset on each bind because the row may be
        // reused for another item. mIsExpanded comes from item.showAll, so a toggled text keeps
        // its state after scrolling.
        baoniaobiaoti.showHideAllListener = this;
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = item.showAll;
        baoniaobiaoti.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        favorCount.setText(String.valueOf(item.getFavorCount()));
        hitCount.setText(String.valueOf(item.getHitCount()));
    }

    /** Keeps the expanded state on the row's item (the tag R.id.tagSaveId). */
    @Override
    public void appfacShowHide(boolean isExpanded) {
        // A missing tag, or a tag of another type, saves nothing.
        Object item = itemView.getTag(R.id.tagSaveId);
        if (item instanceof BaoNiaoListItem) {
            ((BaoNiaoListItem) item).showAll = isExpanded;
        }
    }
}
