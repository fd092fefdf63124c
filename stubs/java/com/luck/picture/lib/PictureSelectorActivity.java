// Stand-in for PictureSelector: the gallery, handed on to the system's picker; returns the picked media (with their MIME types) as PictureSelector's result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String CHOOSE_MODE = "chooseMode", MAX_SELECT_NUM = "maxSelectNum", SELECTION_MODE = "selectionMode",
            GIF = "isGif", SELECT_TYPE = "selectType", SELECTION_MEDIA = "selectionMedia";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        int chooseMode = getIntent().getIntExtra(CHOOSE_MODE, PictureMimeType.ofAll());
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == PictureMimeType.ofImage()) {
            pick.setType("image/*");
        } else if (chooseMode == PictureMimeType.ofVideo()) {
            pick.setType("video/*");
        } else {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        boolean multiple = getIntent().getIntExtra(SELECTION_MODE, PictureSelectionModel.MULTIPLE) != PictureSelectionModel.SINGLE
                && getIntent().getIntExtra(MAX_SELECT_NUM, 1) > 1;
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<LocalMedia> chosen = getIntent().getParcelableArrayListExtra(SELECTION_MEDIA);
        List<String> chosenPaths = new ArrayList<>();
        for (LocalMedia media : chosen) {
            chosenPaths.add(media.getPath());
        }
        boolean gif = getIntent().getBooleanExtra(GIF, true);
        // The limit counts only this visit's picks, and picks past it are dropped without notice.
        // The library's own gallery counts selectionMedia toward maxSelectNum and refuses further
        // ticks.
        int max = getIntent().getIntExtra(MAX_SELECT_NUM, Integer.MAX_VALUE);
        List<LocalMedia> picked = new ArrayList<>();
        for (Uri uri : uris(data)) {
            String type = getContentResolver().getType(uri);
            if (picked.size() >= max || chosenPaths.contains(uri.toString()) || type == null
                    || (!gif && type.equals("image/gif"))) {
                continue;
            }
            // The path is the content URI as a string, not a file path as the library's gallery
            // gives, and mimeType stays 0 where the library sets the media kind.
            picked.add(new LocalMedia(uri.toString(), type));
        }
        List<LocalMedia> result = new ArrayList<>();
        if (getIntent().getIntExtra(SELECT_TYPE, PictureSelectionModel.SELECT_NEW) == PictureSelectionModel.SELECT_ALL) {
            result.addAll(chosen);
        }
        result.addAll(picked);
        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        finish();
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
