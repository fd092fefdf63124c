package com.ixnevex.newsmodule.adaptor.activity;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Binds every row of an activity catalog ("7") as an activity card: the activity's image, its
 * title and the labels.
 */
public class ActivityListAdaptor extends BaseNewsListStyleItemAdaptor {

    /** Takes the catalog and context set since, like setNewsListStyle. */
    public void setupStyle() {
        setNewsListStyle();
    }

    /** An activity catalog has one kind of row. */
    public int getItemViewType(ArticleItem item) {
        // Always 0, matching the single layout below.
        return 0;
    }

    public int getLayoutResID(int viewType) {
        return R.layout.aappfactory_itemliststyle_activity_collection;
    }

    /** Binds the row, keeping its holder in the row's tag. */
    public void setViewData(ArticleItem item, View convertView, int position) {
        // A recycled row may carry another holder or none in its tag. Only a BaseNewsViewHolder is
        // reused.
        if (!(convertView.getTag() instanceof BaseNewsViewHolder)) {
            convertView.setTag(new BaseNewsViewHolder(convertView));
        }
        setNewsItemData((BaseNewsViewHolder) convertView.getTag(), item);
    }
}
