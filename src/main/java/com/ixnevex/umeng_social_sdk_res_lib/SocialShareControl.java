/*
 * Starts Umeng ShareAction shares of a web link or a bitmap and turns the SDK's result, error and
 * cancel callbacks into SocialShareListener calls. A web share reports straight to the listener
 * passed with it, from inside the SDK callback. An image share reports instead to a static list
 * filled beforehand through addSocialShareListener. That outcome is posted to the main thread,
 * given to every listener in the list, and then the list is emptied, so a listener must be added
 * again before each image share. Both paths show a share_failed toast on error.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixnevex.reslib.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares to a social platform through the Umeng share SDK and reports the outcome.
 */
public class SocialShareControl {

    /** The outcome of one share. */
    public interface SocialShareListener {
        void shareCancel(String platform);

        void shareComplete();

        void shareError(String platform, Throwable t);
    }

    /** Shares a web link; a failed share is also told to the user. */
    public static void shareWeb(final Activity activity, SHARE_MEDIA platform, String url, String title,
                                String description, final SocialShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The listener may be null. The share still runs, and on error only the toast
                // reaches the user.
                if (listener != null) {
                    listener.shareComplete();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.shareError(platform.name(), t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.shareCancel(platform.name());
                }
            }
        }).share();
    }

    /** Told the outcome of the next image share (on the main thread), then dropped. */
    private static final List<SocialShareListener> shareListeners = new ArrayList<>();

    /**
     * A null listener is ignored. The same listener added twice is in the list twice and is told
     * twice.
     */
    public static void addSocialShareListener(SocialShareListener listener) {
        if (listener != null) {
            shareListeners.add(listener);
        }
    }

    /** Shares an image; the outcome goes to the listeners added for it, a failure is also told to the user. */
    public static void share(final Activity activity, SHARE_MEDIA platform, Bitmap bitmap) {
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, bitmap)).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                tellShareListeners(listener -> listener.shareComplete());
            }

            @Override
            public void onError(final SHARE_MEDIA platform, final Throwable t) {
                Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                tellShareListeners(listener -> listener.shareError(platform.name(), t));
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                tellShareListeners(listener -> listener.shareCancel(platform.name()));
            }
        }).share();
    }

    private interface Outcome {
        void tell(SocialShareListener listener);
    }

    private static void tellShareListeners(final Outcome outcome) {
        // Posting to the main looper runs every listener on the main thread, after the SDK
        // callback has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The list is copied before clearing, so a listener that re-adds itself while being
            // told lands in the emptied list and waits for the next share. Iterating the copy also
            // avoids a concurrent change to the list being looped over.
            List<SocialShareListener> told = new ArrayList<>(shareListeners);
            shareListeners.clear();
            for (SocialShareListener listener : told) {
                outcome.tell(listener);
            }
        });
    }
}
