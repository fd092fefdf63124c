package com.ixnevex.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's ListView adapters over a list of items; subclasses write getView.
 */
public abstract class BaseAdaptor<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mContentListData = new ArrayList<>();

    public BaseAdaptor(Context context) {
        mContext = context;
    }

    /** Shows these items. */
    public void setData(List<T> data) {
        // The list is kept by reference, not copied, and must not be null, since getCount calls
        // size() on it.
        mContentListData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentListData.size();
    }

    @Override
    public T getItem(int position) {
        return mContentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the data changes.
        return position;
    }
}
