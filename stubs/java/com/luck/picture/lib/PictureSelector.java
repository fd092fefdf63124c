// Stand-in for PictureSelector: opens the gallery (PictureSelectorActivity over the system's picker) for a fragment's result and reads the picked media from that result.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** chooseMode: PictureMimeType.ofAll(), ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /** The media of a gallery result (none for a result without them). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // A null data throws here; PictureSelector returns an empty list for it.
        List<LocalMedia> media = data.getParcelableArrayListExtra(EXTRA_RESULT_MEDIA);
        return media != null ? media : new ArrayList<LocalMedia>();
    }

    /** A gallery result holding media. */
    public static Intent putIntentResult(List<LocalMedia> media) {
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT_MEDIA, new ArrayList<>(media));
    }
}
