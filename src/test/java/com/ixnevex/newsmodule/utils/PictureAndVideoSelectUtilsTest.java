/*
 * Exercises PictureAndVideoSelectUtils, which opens the PictureSelector gallery for a fragment and
 * sorts the returned media into image and video lists, three items at most in all. The code given
 * to checkPermission becomes the gallery's request code, and onActivityResult sorts returned media
 * by that code. Codes 0, 1 and 2 are accepted, code 7 is refused, and each accepted result reports
 * the whole list to the listener. Camera and audio permissions are either granted up front or
 * answered through the activity's permission callback before the gallery may open.
 */
package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureAndVideoSelectUtilsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final Fragment form = new Fragment();
    /**
     * The limit of three covers images and videos together, as the limit checks below show.
     */
    private final PictureAndVideoSelectUtils select = new PictureAndVideoSelectUtils(activity, 3);
    private List<LocalMediaWithState> reported;

    {
        // commitNow attaches the form fragment before any test starts the gallery from it.
        activity.getSupportFragmentManager().beginTransaction().add(form, "form").commitNow();
        // Keeps the last list passed to the listener.
        select.setSelectResultListener(totalList -> reported = totalList);
    }

    private void grant() {
        // With these granted in advance, checkPermission opens the gallery at once instead of
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The gallery opened for the form, with its request code. */
    private int galleryRequest() {
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), opened.intent.getComponent().getClassName());
        // A fragment's request passes through the activity with the fragment's index in the upper
        // 16 bits; masking leaves the code the utility passed.
        return opened.requestCode & 0xffff;
    }

    private static LocalMedia media(String path, String type) {
        return new LocalMedia(path, type);
    }

    @Test
    public void picksImagesThroughTheGalleryIntoTheLists() {
        grant();
        select.checkPermission(1, form);
        assertEquals(1, galleryRequest());
        assertTrue(select.onActivityResult(1, Activity.RESULT_OK,
                PictureSelector.putIntentResult(List.of(media("content://m/1", "image/jpeg"), media("content://m/2", "image/png")))));
        assertEquals(2, select.getImageList().size());
        assertEquals(2, reported.size());
        assertEquals("content://m/2", reported.get(1).getLocalMedia().getPath());
    }

    @Test
    public void anAllPickIsSortedIntoImagesAndVideosAndOtherFilesAreDropped() {
        // Code 0 sorts by MIME type, ignoring case: the upper-case IMAGE/JPEG counts as an image,
        // and audio/mpeg is dropped.
        select.onActivityResult(0, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(
                media("content://m/3", "video/mp4"), media("content://m/4", "IMAGE/JPEG"), media("content://m/5", "audio/mpeg"))));
        assertEquals(1, select.getImageList().size());
        // Kept items have their MIME type rewritten as a number: 1 for an image, 2 for a video.
        assertEquals(1, select.getImageList().get(0).getLocalMedia().getMimeType());
        assertEquals(1, select.getVideoList().size());
        assertEquals(2, select.getVideoList().get(0).getLocalMedia().getMimeType());
        // Images come before videos in the whole list.
        assertEquals("content://m/4", select.getTotalList().get(0).getLocalMedia().getPath());
        // An unknown request code and a cancelled pick are both refused with false.
        assertFalse(select.onActivityResult(7, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of())));
        assertFalse(select.onActivityResult(1, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void oneVideoAtMostAndNoMoreThanMaxItems() {
        grant();
        select.onActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(media("content://m/6", "video/mp4"))));
        // With one video already chosen, a request for another is refused with a toast and opens
        // no gallery.
        select.checkPermission(2, form);
        assertEquals("最多只能选择一个视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        select.onActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(
                media("content://m/7", "image/jpeg"), media("content://m/8", "image/jpeg"))));
        // One video and two images reach the limit of three, so even a mixed pick is refused.
        select.checkPermission(0, form);
        assertEquals("已达到最多可选数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Removing an image frees a slot.
        select.removeItem(select.getImageList().get(0));
        select.checkPermission(0, form);
        // A video is already chosen, so the pick comes back as a video result; its images join the images.
        assertEquals(2, galleryRequest());
        // The image in this video-coded result still lands in the image list, beside the earlier
        // image.
        select.onActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(media("content://m/9", "image/jpeg"))));
        assertEquals(1, select.getVideoList().size());
        assertEquals(2, select.getImageList().size());
    }

    /** Asks for the permissions and answers with results; the system's screen is the one opened for it. */
    private void answerPermissions(int... results) {
        // Without a prior grant, checkPermission must have asked for camera and audio, in that
        // order.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), List.of(asked.requestedPermissions));
        // Robolectric records the system permission screen as a started activity; popping it here
        // leaves only a gallery launch to be seen afterwards.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Runs the work that the permission callback posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGalleryWaitsForThePermissionsAndStaysClosedWhenRefused() {
        select.checkPermission(1, form);
        // One refusal is enough to keep the gallery closed.
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theGalleryOpensOncePermissionsAreGranted() {
        select.checkPermission(1, form);
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, galleryRequest());
    }
}
