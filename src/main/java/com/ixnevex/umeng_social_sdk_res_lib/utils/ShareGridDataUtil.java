/*
 * Builds the ordered share-grid entries that a screen works on. initBaseShareGridData fills the
 * list, then the screen drops entries it does not need by passing one of the key constants to
 * removeGridItem. The list is an instance field, so each ShareGridDataUtil holds its own entries.
 * Five entries carry a SHARE_MEDIA platform and three carry null.
 */
package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import com.ixnevex.reslib.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of the share grid: the share platforms, then comment, collection and likes, which a
 * screen removes when it has no use for them.
 */
public class ShareGridDataUtil {

    public static final String WeiXin = "WeiXin";
    public static final String WeiXinCircle = "WeiXinCircle";
    public static final String QQ = "QQ";
    public static final String QZone = "QZone";
    public static final String Sina = "Sina";
    public static final String Comment = "Comment";
    public static final String Collection = "Collection";
    public static final String Likes = "Likes";

    /** The grid's entries, in the order shown. */
    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();

    public void initBaseShareGridData(Context context) {
        // Clearing first means a second call restores all eight entries after removals instead of
        // appending duplicates.
        BaseShareGridData.clear();
        BaseShareGridData.add(new ShareGridItem(WeiXin, context.getString(R.string.share_weixin), R.drawable.share_weixin, SHARE_MEDIA.WEIXIN));
        BaseShareGridData.add(new ShareGridItem(WeiXinCircle, context.getString(R.string.share_weixin_circle), R.drawable.share_weixin_circle, SHARE_MEDIA.WEIXIN_CIRCLE));
        BaseShareGridData.add(new ShareGridItem(QQ, context.getString(R.string.share_qq), R.drawable.share_qq, SHARE_MEDIA.QQ));
        BaseShareGridData.add(new ShareGridItem(QZone, context.getString(R.string.share_qzone), R.drawable.share_qzone, SHARE_MEDIA.QZONE));
        BaseShareGridData.add(new ShareGridItem(Sina, context.getString(R.string.share_sina), R.drawable.share_sina, SHARE_MEDIA.SINA));
        // These last three entries have no platform, so the code handling a tap must tell them
        // apart by key rather than by platform.
        BaseShareGridData.add(new ShareGridItem(Comment, context.getString(R.string.share_comment), R.drawable.share_comment, null));
        BaseShareGridData.add(new ShareGridItem(Collection, context.getString(R.string.share_collection), R.drawable.share_collection, null));
        BaseShareGridData.add(new ShareGridItem(Likes, context.getString(R.string.share_likes), R.drawable.share_likes, null));
    }

    /** Removes the entry with that key. */
    public void removeGridItem(String key) {
        // Going through the iterator lets entries be removed mid-loop without a
        // ConcurrentModificationException. Every entry with a matching key is dropped, and an
        // unknown key leaves the list unchanged.
        Iterator<ShareGridItem> iterator = BaseShareGridData.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().key.equals(key)) {
                iterator.remove();
            }
        }
    }

    /** One grid entry; platform is null for the entries that share nowhere. */
    public static class ShareGridItem {
        public final String key;
        public final String name;
        public final int icon;
        public final SHARE_MEDIA platform;

        public ShareGridItem(String key, String name, int icon, SHARE_MEDIA platform) {
            this.key = key;
            this.name = name;
            this.icon = icon;
            this.platform = platform;
        }
    }
}
