package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

import org.json.JSONArray;

/**
 * Binds the group-photo rows (news type 2): the first three photos of the item's "image" list
 * and its photo count ("image_counts").
 */
public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public GroupPhotoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /** Marks the list's photo items to open in the big-image style when the app asks for it ("4"). */
    public void setExtraStyleExtendField() {
        // Any value other than "4", null included, clears the flag. Every item is rewritten on
        // each call.
        boolean bigImageStyle = "4".equals(appStyle.getContent_list_images());
        for (ArticleItem item : getListContentData()) {
            item.isBigImageStyle = bigImageStyle;
        }
    }

    public void setViewHolderData(View itemView, PhotoImageNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
        JSONArray images = item.orginDataObject == null ? null : item.orginDataObject.optJSONArray("image");
        for (int i = 0; i < holder.groupImages.length; i++) {
            // Slots past the end of the list, or every slot when there is no list, get a null URL.
            loadOptionalImage(holder.groupImages[i], images == null ? null : images.optString(i, null));
        }
        // The declared count wins over the list's length. With neither, 0 passes false to
        // setLabel. For example, 3 images and image_counts 12 show 12.
        int count = item.orginDataObject == null ? 0
                : item.orginDataObject.optInt("image_counts", images == null ? 0 : images.length());
        setLabel(holder.photoCount, count > 0, mContext.getString(R.string.news_photo_count, count));
    }
}
