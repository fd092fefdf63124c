/*
 * Binds one BaoNiaoListItem onto a card row of a ranked list, filling in the avatar, nickname,
 * time, collapsible content, rank badge, topic title and two counters. The adapter calls
 * updateData for each position. The content view and the whole card both send taps to setClick,
 * which opens BaoLiaoDetailActivity only when the item's display flag is non-zero. The holder also
 * listens for expand and collapse on the content view. appfacShowHide writes the new state into
 * the item stored in the row's tagSaveId tag, so updateData can restore it from item.showAll when
 * the holder is rebound.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Reflect;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.zimeiti.view.CollapsedTextViewAppfac;

public class BaoLiaoRankListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoRankListAdapter.BaoliaoInterface, CollapsedTextViewAppfac.ShowHideAllListener{
    public TextView rankTv;//排行榜排名的标志
    ImageView baoniaoRenNaoKe;//爆料人头像
    private TextView baoniaoTitle;//爆料的话题 有的为空
    private TextView baoniaoCategroy;//爆料的栏目 有的为空
    TextView baoniaoren;//爆料人姓名
    TextView baoniaoshijian;//爆料时间
    public CollapsedTextViewAppfac baoniaobiaoti;// 展开收起textview
    public CardView cardView;//整个item
    Reflect reflect;
    TextView baoniaodianzanshu;//赞数量
    TextView baoniaodianpinglunshu;//评论数量
    /**
     * The placeholder drawable for the avatar is fetched once per holder, when the holder is
     * constructed, and is reused on every bind.
     */
    private Drawable defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
    public View moreIcon;

    public BaoLiaoRankListPureTxtHolder(View itemView){
        super(itemView);
        rankTv = itemView.findViewById(R.id.text_rank);
        baoniaoRenNaoKe = itemView.findViewById(R.id.baoniaoRenNaoKe);
        baoniaoTitle = itemView.findViewById(R.id.baoniaoTitle);
        baoniaoCategroy = itemView.findViewById(R.id.tv_bao_liao_lan_mu);
        baoniaoren = itemView.findViewById(R.id.baoniaoren);
        // The name color is applied once here and not on each bind, so every item shown by this
        // holder uses the same color.
        baoniaoren.setTextColor(DefaultBgUtil.getappfacTitleColor(itemView.getContext()));
        baoniaoshijian = itemView.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = itemView.findViewById(R.id.baoniaobiaoti);
        cardView=itemView.findViewById(R.id.card_view);
        reflect = Reflect.on(baoniaobiaoti);
        baoniaodianzanshu = itemView.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = itemView.findViewById(R.id.baoniaodianpinglunshu);
        moreIcon = itemView.findViewById(R.id.moreIcon);
    }

    @Override
    @SuppressLint("SetTextI18n")
    @CallSuper
    public void updateData(final BaoNiaoListItem item, int i, final Context context, boolean noClick) {
        GlideUtils.loadUrl(item.getAvatar(),
                baoniaoRenNaoKe,null,defaultLoading,false,true);
        baoniaoren.setText(item.getNickName());
        baoniaoshijian.setText(item.getAddTime_format());
        baoniaobiaoti.showHideAllListener=this;
        //重置宽度
        baoniaobiaoti.mShowWidth = 0;
        // This restores the expanded state that appfacShowHide saved into item.showAll, so a row
        // scrolled away and back keeps its expanded or collapsed state.
        baoniaobiaoti.mIsExpanded = item.showAll;
        baoniaobiaoti.setOnClickListener(v-> setClick( item, context));
        // noClick only controls whether the view's tips are clickable. A tap on the content still
        // reaches setClick either way, because that listener was set just above.
        if (!noClick) {
            baoniaobiaoti.setTipsClickable(true);
        } else {
            baoniaobiaoti.setTipsClickable(false);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            baoniaobiaoti.setText("");
        } else {
            baoniaobiaoti.setText(item.getContent());
        }
        //设置标签颜色
        int tintColor = DefaultBgUtil.getTintColor(context);
        rankTv.setBackground(Utility.tintDrawable(tintColor, ContextCompat.getDrawable(context, R.drawable.icon_baoliao_rank)));
        // i is the zero-based position, so positions 0 to 9 show badges "1" to "10". For example,
        // i = 3 shows "4", and from i = 10 on the badge is hidden. The tinted background is
        // applied in both cases.
        if (i <= 9) {
            rankTv.setVisibility(View.VISIBLE);
            rankTv.setText(""+(i+1));
        }
        else {
            rankTv.setVisibility(View.GONE);
        }
        moreIcon.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getTitle())) {
            baoniaoTitle.setText("");
        } else {
            // The topic is wrapped in hash marks, so a title "Traffic" is shown as "#Traffic#". An
            // empty title clears the view so no text is left over from the last item.
            baoniaoTitle.setText("#" + item.getTitle() + "#");
        }
        // When a catalog name exists, its text gets a trailing "|" and takes the server's main
        // color. The view's visibility is GONE in both branches.
        if (TextUtils.isEmpty(item.getCatalogName())) {
            baoniaoCategroy.setVisibility(View.GONE);
        } else {
            baoniaoCategroy.setText(item.getCatalogName() + "|");
            baoniaoCategroy.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(baoniaoTitle.getContext()).getMainColor());
            baoniaoCategroy.setVisibility(View.GONE);
        }
        baoniaodianzanshu.setText(""+item.getFavorCount());
        baoniaodianpinglunshu.setText(""+item.getHitCount());
        cardView.setOnClickListener(v->setClick(item, context));

    }
    /**
     * 点击进入详情页
     */
    public void setClick( BaoNiaoListItem item, Context context) {
        // A display flag of 0 means the item has not passed review. The tap is dropped and only a
        // warning is logged.
        if (item.getIs_display() == 0) {//表示没有通过审核
            Log.w("APPTAG","审核没过的  不能点");
            return;
        }
        // The detail screen gets the item id, its status and its share HTML address under the keys
        // "id", "status" and "url". It is launched through NewsItemClickUtils.
        Intent intent= new Intent(context,BaoLiaoDetailActivity.class);
        //ID
        intent.putExtra("id", item.getId());
        intent.putExtra("status", item.getStatus());
        intent.putExtra("url", item.getShareHtml());
        NewsItemClickUtils.startActivity(context,intent);
    }

    //为记住每个item展开状态值
    @Override
    public void appfacShowHide(boolean isExpanded) {
        // The item comes from the row's tagSaveId tag. If nothing is tagged, the expand state is
        // not stored anywhere.
        BaoNiaoListItem item=itemView.getTag(R.id.tagSaveId)!=null? (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId):null;
        if(item!=null){
            item.showAll=isExpanded;
        }
    }
}
