package com.ixnevex.newsmodule.utils;

/**
 * The comment menu's actions: what a long press on a comment offers.
 */
public class CommentPopFactroy {

    /** Called with the entry that was picked in the comment menu. */
    public interface OnSelectListener {
        /**
         * Each entry has its own method, so a new menu entry changes every implementer.
         */
        void onCopy();

        void onReply();

        void onShare();

        void onDelete();

        void onSharePoster();
    }
}
