package com.ixnevex.newsmodule.adaptor.recommend;

import android.content.Context;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The adaptor of a recommend catalog ("19"), whose rows are big images that their holder binds.
 */
public class BigImgRecommendListAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * Only stored. The rows are bound by RecommentBigImgDefaultStyleHolder.setItemViewData.
     */
    PlayClickListener playClickListener;

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }
}
