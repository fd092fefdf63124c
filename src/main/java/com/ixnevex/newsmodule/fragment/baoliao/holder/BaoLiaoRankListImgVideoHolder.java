package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;

/**
 * A rank list card with media: the text card and a grid of count cells; a tap on a cell opens
 * the tip-off as the card does.
 */
public class BaoLiaoRankListImgVideoHolder extends BaoLiaoRankListPureTxtHolder {

    private final BaoLiaoMediaGrid mediaGrid;

    public BaoLiaoRankListImgVideoHolder(View itemView, int count) {
        super(itemView);
        mediaGrid = new BaoLiaoMediaGrid(itemView.findViewById(R.id.mediaGrid), count);
    }

    @Override
    public void updateData(BaoNiaoListItem item, int i, Context context, boolean noClick) {
        super.updateData(item, i, context, noClick);
        // A tap on any cell runs setClick as the card does. The cell position is unused, and
        // videos never play in place here.
        mediaGrid.bind(item.baoNiaoMediaList, position -> setClick(item, context));
    }
}
