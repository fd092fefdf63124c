package com.ixnevex.model.adaptor;

/**
 * A list row that may belong to a followable author ("spider"): its author id and follow status
 * (1 followed, 0 not), which SpiderAttentionUtils reads and writes back.
 */
public interface IZiMeiTi2ListItemInfo {

    String getSpiderId();

    /**
     * Writes back the follow status after a follow or unfollow, 1 or 0.
     */
    void setSpiderStatus(int status);

    int getSpiderStatus();
}
