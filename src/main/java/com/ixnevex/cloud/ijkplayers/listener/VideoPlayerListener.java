package com.ixnevex.cloud.ijkplayers.listener;

/**
 * Callbacks of the app's video player, each with the player's channel id.
 */
public interface VideoPlayerListener {

    void ontoggleFullScreen(int channelId, boolean isFullScreen);

    void onResume(int channelId);

    void oncomplete(int channelId);

    void onError(int channelId, int errId, int extra);

    void onstartBuffer(int channelId);

    void onPlayingBufferCache(int channelId, int persent);

    void onEndBuffer(int channelId);

    void onSeek(int channelId, long max, long currentPosition);

    void onstop(int channelId);

    void onpause(int channelId);

    void onVideoTimeUpdate(int channelId, int currentPosition);

    /**
     * The only callback without a channel id, so a listener of several players cannot tell which
     * one finished.
     */
    void onVideoComletionAd();

    void onSeekComplete(int channelId);

    void onPrepared(int channelId);
}
