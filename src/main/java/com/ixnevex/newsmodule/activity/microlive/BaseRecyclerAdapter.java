package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters: the context, the items, and the listener told of a
 * tap on an item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        /**
         * isLongClick tells a long press from a tap. adapter is the one whose row was touched.
         */
        void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter);
    }

    protected Context context;
    protected List<T> data = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The adapter's own list; changes to it show after a notify. */
    public List<T> getData() {
        return data;
    }

    /** Replaces the items with those of list. */
    public void setData(List<T> list) {
        // A null list empties the adapter. The items are copied into the adapter's own list, so
        // later changes to list do not reach it. Callers notify afterwards.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public T getItem(int position) {
        // Throws for a position outside 0 to getItemCount() - 1.
        return data.get(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
