/*
 * Shows one fixed header view at adapter position 0 of the list and moves every item of the
 * caller's adapter down by one. setAdapter keeps the caller's adapter and installs a HeaderAdapter
 * around it. That wrapper listens to the inner adapter and passes on each change with its
 * positions plus one. setLayoutManager shifts a grid's span lookup in the same way. The header
 * view is created once in the constructor and reused as the only view of the header type.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose first row is a header (a ComponentContainer, for the list's components) above the
 * items of the adapter it is given. The adapter is wrapped, so the changes of its items are
 * passed on one row down; notifyDataSetChanged and notifyItemRangeInserted tell of changes of
 * the items.
 */
public class HeaderRecyclerView extends SBRecyclerView {

    /**
     * The inner adapter's view types must differ from this value, or its rows would be built as
     * header holders.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private final ComponentContainer header;
    /**
     * The caller's adapter is kept so that the notify methods below reach it rather than the
     * wrapper. It is null until setAdapter is called.
     */
    private Adapter items;

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        header = new ComponentContainer(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ComponentContainer getHeader() {
        return header;
    }

    /** In a grid, the header takes a whole row. */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The grid's existing lookup is captured before it is replaced, so that items keep
            // their own span sizes, asked for one position lower. For example, position 3 asks
            // itemSpans for position 2.
            final GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? grid.getSpanCount() : itemSpans.getSpanSize(position - 1);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        items = adapter;
        // A null adapter is passed through without a wrapper.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    public void notifyDataSetChanged() {
        // This goes to the inner adapter, and the observer in HeaderAdapter turns it into a full
        // refresh of the wrapper.
        items.notifyDataSetChanged();
    }

    /** count items were inserted at start (a position among the items). */
    public void notifyItemRangeInserted(int start, int count) {
        // Inserting 2 items at item position 5 reaches the list as rows 6 and 7 through the
        // wrapper's observer.
        items.notifyItemRangeInserted(start, count);
    }

    /** The header at position 0, then the items. */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> items;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter<? extends ViewHolder> items) {
            this.items = (Adapter<ViewHolder>) items;
            // Each setAdapter call creates a new wrapper, which registers a new observer on the
            // given adapter.
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move of several items is reported one item at a time, each shifted past
                    // the header. Moving 2 items from 0 to 4 reports 1 to 5 and then 2 to 6.
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : items.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                // Every header holder wraps the same header view that the constructor created.
                return new ViewHolder(header) {
                };
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The header needs no binding; item rows are bound with the position minus one.
            if (position > 0) {
                items.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // The count is one more than the items, so an empty inner adapter still shows the
            // header row.
            return items.getItemCount() + 1;
        }
    }
}
