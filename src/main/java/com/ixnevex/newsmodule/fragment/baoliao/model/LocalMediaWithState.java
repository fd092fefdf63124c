package com.ixnevex.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picked image or video of the tip-off form.
 */
public class LocalMediaWithState {

    private final LocalMedia localMedia;

    public LocalMediaWithState(LocalMedia localMedia) {
        // Wraps the picker's LocalMedia as given; the wrapper adds no other field.
        this.localMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }
}
