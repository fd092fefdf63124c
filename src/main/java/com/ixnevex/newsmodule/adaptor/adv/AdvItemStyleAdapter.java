/*
 * Ad rows bind only through the base adaptor's shared news-row binding, and this constructor sets
 * no catalog.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.content.Context;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the ad rows (news type 1001011) in every catalog style.
 */
public class AdvItemStyleAdapter extends BaseNewsListStyleItemAdaptor {

    public AdvItemStyleAdapter(Context context) {
        super(context);
    }

    /**
     * The holder is a BaseNewsViewHolder, so setNewsItemData fills its title, image and allowed
     * labels.
     */
    public void setItemAdvData(ArticleItem item, AdvStyleCollectionHolder holder) {
        setNewsItemData(holder, item);
    }
}
