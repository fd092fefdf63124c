package com.pelrelia.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own data with a selected position: in choose mode a tapped row becomes
 * the selected one; every tap is reported to the item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, boolean isChooseMode, BaseRecyclerAdapter adapter);
    }

    private final List<T> data = new ArrayList<>();
    /**
     * -1 means no row is selected. It is a position in data and does not move when data changes.
     */
    private int selectIndex = -1;
    protected boolean chooseMode;
    private ItemClickListener itemClickListener;

    /**
     * The live list: a caller that changes it has to notify the adapter itself.
     */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Does not redraw; the caller notifies so the old and new rows rebind.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Binds the row of item at position; selected tells whether it is the selected row. */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item, boolean selected);

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position == selectIndex);
        // Set on every bind; the position is read at tap time, so a row that moved since binding
        // reports where it is now. NO_POSITION, during a pending layout or after removal, is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                if (chooseMode) {
                    selectIndex = clicked;
                    // Rebinds every row, so the previous selection is cleared as well as the new
                    // one drawn.
                    notifyDataSetChanged();
                }
                // Runs after the selection is updated, so getSelectIndex already returns the
                // tapped row.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(clicked, chooseMode, BaseRecyclerAdapter.this);
                }
            }
        });
    }
}
