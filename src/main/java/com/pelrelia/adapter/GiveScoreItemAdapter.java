/*
 * Shows ScoreItem amounts as a single-choice list. Because the constructor turns on
 * BaseRecyclerAdapter's choose mode, a tap makes that cell the selected index and refreshes every
 * row. bindItem then marks the matching cell with View.setSelected so the layout can style it.
 */
package com.pelrelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.circleandburst.R;

/**
 * The amounts of the tip dialog, one cell each; a tapped cell becomes the selected amount.
 */
public class GiveScoreItemAdapter extends BaseRecyclerAdapter<ScoreItem> {

    private final Context context;

    public GiveScoreItemAdapter(Context context) {
        this.context = context;
        chooseMode = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.give_score_item, parent, false);
        // An anonymous ViewHolder is enough because bindItem looks up the TextView from itemView
        // on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, ScoreItem item, boolean selected) {
        TextView value = holder.itemView.findViewById(R.id.scoreValue);
        value.setText(context.getString(R.string.give_score_value, item.getScoreValue()));
        holder.itemView.setSelected(selected);
    }
}
