/*
 * Gives each VideoPlayerListener callback shown here an empty body, so an instance ignores all
 * playback events. A caller that needs only a few events can extend it and override just those
 * methods, leaving the rest as no-ops.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;

public class VideoPlayerListenerImpl implements VideoPlayerListener {
    @Override
    public void ontoggleFullScreen(int channelId, boolean isFullScreen) {

    }

    @Override
    public void onResume(int channelId) {

    }

    @Override
    public void oncomplete(int channelId) {

    }

    @Override
    public void onError(int channelId, int errId, int extra) {

    }

    @Override
    public void onstartBuffer(int channelId) {

    }

    @Override
    public void onPlayingBufferCache(int channelId, int persent) {

    }

    @Override
    public void onEndBuffer(int channelId) {

    }

    @Override
    public void onSeek(int channelId, long max, long currentPosition) {

    }

    @Override
    public void onstop(int channelId) {

    }

    @Override
    public void onpause(int channelId) {

    }

    @Override
    public void onVideoTimeUpdate(int channelId, int currentPosition) {

    }

    /**
     * Unlike the other callbacks, this one takes no channelId, so an override cannot tell which
     * channel it concerns.
     */
    @Override
    public void onVideoComletionAd() {

    }

    @Override
    public void onSeekComplete(int channelId) {

    }

    @Override
    public void onPrepared(int channelId) {

    }
}
