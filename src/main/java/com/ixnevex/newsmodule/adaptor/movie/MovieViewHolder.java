package com.ixnevex.newsmodule.adaptor.movie;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of a film row: the poster, the title, the summary and the labels.
 */
public class MovieViewHolder extends BaseNewsViewHolder {

    public final TextView movieSummary;

    public MovieViewHolder(View itemView) {
        super(itemView);
        // Looked up once here; if the layout lacks movieSummary, this stays null.
        movieSummary = itemView.findViewById(R.id.movieSummary);
    }
}
