/*
 * Looks up the tapped entry in the grid's BaseShareGridData by position. When that entry carries a
 * platform, it hands the article's url, title and summary to SocialShareControl.shareWeb with the
 * listener.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/**
 * Handles a tap on the share grid: a platform entry shares the article's link to that platform.
 */
public class ShareGridClickUtil {

    public static void ShareGridClickHandle(ShareGridDataUtil shareGridDataUtil, int position, ArticleItem articleItem,
                                            CatalogItem catalogItem, Activity activity,
                                            SocialShareControl.SocialShareListener listener) {
        // position must be a valid index into BaseShareGridData, the list the pop-up's adapter
        // shows.
        ShareGridDataUtil.ShareGridItem item = shareGridDataUtil.BaseShareGridData.get(position);
        // Entries without a platform are ignored here.
        if (item.platform != null) {
            SocialShareControl.shareWeb(activity, item.platform, articleItem.getUrl(), articleItem.getTitle(),
                    articleItem.getSummary(), listener);
        }
    }
}
