package com.ixnevex.newsmodule.fragment.video.vod;

/**
 * The play handler a video list hands to its rows' adaptors and holders.
 */
public interface PlayClickListener {
}
