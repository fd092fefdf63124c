package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

/**
 * Shows the share pop-up for an article; a tap on a platform shares the article there.
 */
public class ShareGridPopUtils {

    /** withComment / withCollection keep the comment and collection entries of the grid. */
    public static void show(final Activity activity, final ArticleItem articleItem, final CatalogItem catalogItem,
                            boolean withComment, boolean withCollection, View anchor) {
        // A new data object for each call. The entries are removed before the window gets the
        // list, so the grid never shows them.
        final ShareGridDataUtil data = new SBShareUtils();
        data.initBaseShareGridData(activity);
        if (!withComment) {
            data.removeGridItem(ShareGridDataUtil.Comment);
        }
        if (!withCollection) {
            data.removeGridItem(ShareGridDataUtil.Collection);
        }
        SharePopGridWindow window = new SharePopGridWindow(activity);
        window.setShareGridAdaptorData(data.BaseShareGridData);
        // The click handler gets this same data object, so positions match the list with its
        // entries removed. No share listener is passed.
        window.setShareGirdListener((parent, view, position, id) -> ShareGridClickUtil.ShareGridClickHandle(data,
                position, articleItem, catalogItem, activity, null));
        window.show(anchor);
    }
}
