package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows' holders: the row's view and its context.
 */
public class ViewHolderBase extends RecyclerView.ViewHolder {

    public final Context context;

    public ViewHolderBase(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }
}
