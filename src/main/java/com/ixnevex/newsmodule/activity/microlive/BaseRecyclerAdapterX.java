package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;

/**
 * A BaseRecyclerAdapter that takes the taps itself: each bound row is tagged with its position
 * (R.id.recyclerItemTag) and its item (R.id.tagSaveId), and a tap on a view tagged with a position
 * is handed to the item click listener.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is fixed when the row is bound. A row moved without a rebind reports its
        // old position.
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setTag(R.id.tagSaveId, getItem(position));
        // This one adapter serves as the click listener of every row.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with an Integer position reach the listener, and always as a short
        // tap.
        Object position = view.getTag(R.id.recyclerItemTag);
        if (position instanceof Integer && itemClickListener != null) {
            itemClickListener.onItemClick((Integer) position, false, this);
        }
    }
}
