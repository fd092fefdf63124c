// Stand-in for PictureSelector: the gallery's settings; forResult opens it. Grid, crop, compress, preview and camera settings belong to the library's own gallery screen and have no effect on the system's picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    /** Result of selectType SELECT_NEW: only this visit's picks; SELECT_ALL: selectionMedia, then this visit's picks. */
    public static final int SELECT_ALL = 1, SELECT_NEW = 2;
    /** selectionMode: one item, or several. */
    public static final int SINGLE = 1, MULTIPLE = 2;

    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private int selectionMode = MULTIPLE;
    private boolean gif = true;
    private int selectType = SELECT_NEW;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /** How many items may be picked in this visit. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Whether GIF images may be picked. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    /** The media already chosen: not picked again. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia != null ? selectionMedia : new ArrayList<LocalMedia>();
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** Opens the gallery; its result comes to the fragment's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.fragment.requireContext(), PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.CHOOSE_MODE, chooseMode)
                .putExtra(PictureSelectorActivity.MAX_SELECT_NUM, maxSelectNum)
                .putExtra(PictureSelectorActivity.SELECTION_MODE, selectionMode)
                .putExtra(PictureSelectorActivity.GIF, gif)
                .putExtra(PictureSelectorActivity.SELECT_TYPE, selectType)
                .putParcelableArrayListExtra(PictureSelectorActivity.SELECTION_MEDIA, new ArrayList<>(selectionMedia));
        selector.fragment.startActivityForResult(intent, requestCode);
    }
}
