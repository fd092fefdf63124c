package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of an ad row: the ad's title and image under the ad mark.
 */
public class AdvStyleCollectionHolder extends BaseNewsViewHolder {

    public AdvStyleCollectionHolder(View itemView) {
        // Finds only the shared news views. Any view the ad layout lacks stays null.
        super(itemView);
    }
}
