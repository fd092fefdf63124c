/*
 * A PopupWindow that inflates its layout, points the grid at a private adapter and makes the
 * cancel button dismiss it. Callers hand in entries with setShareGridAdaptorData and a tap handler
 * with setShareGirdListener, then call show. A tapped cell first dismisses the window, then
 * forwards the original parent, view, position and id, so position indexes the list last handed
 * in. A subclass can swap the layout through getResLayoutId, but the new layout must still hold
 * shareGrid and shareCancel.
 */
package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.reslib.R;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The share pop-up at the bottom of the screen: a grid of share entries and a cancel button.
 * Tapping an entry closes it and hands the tap to the listener.
 */
public class SharePopGridWindow extends PopupWindow {

    private final GridView shareGrid;
    private final GridAdaptor adaptor = new GridAdaptor();

    public SharePopGridWindow(Context context) {
        super(context);
        // getResLayoutId is called from the constructor, so an override runs before the subclass's
        // own fields are initialised and must not read them.
        View view = LayoutInflater.from(context).inflate(getResLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touch and a background drawable set, a touch outside the window or
        // the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareGrid = view.findViewById(R.id.shareGrid);
        shareGrid.setAdapter(adaptor);
        view.findViewById(R.id.shareCancel).setOnClickListener(v -> dismiss());
    }

    /** The pop-up's layout; it holds the grid shareGrid and the button shareCancel. */
    protected int getResLayoutId() {
        return R.layout.popwin_share_grid;
    }

    public void setShareGirdListener(final AdapterView.OnItemClickListener listener) {
        shareGrid.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The listener must not be null, or the tap throws after the window has already been
            // dismissed.
            listener.onItemClick(parent, view, position, id);
        });
    }

    public void setShareGridAdaptorData(List<ShareGridDataUtil.ShareGridItem> data) {
        // A null list becomes an empty one, so getCount always has a list to size. The list handed
        // in is kept, not copied, so after changing it the caller calls this again to refresh the
        // grid.
        adaptor.items = data != null ? data : new ArrayList<>();
        adaptor.notifyDataSetChanged();
    }

    /** Shows the pop-up at the bottom of the anchor's window. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static class GridAdaptor extends BaseAdapter {
        List<ShareGridDataUtil.ShareGridItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareGridDataUtil.ShareGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled: a reused view is inflated only once, and its icon and name
                // are rebound on every call.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_grid, parent, false);
            }
            ShareGridDataUtil.ShareGridItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.shareIcon)).setImageResource(item.icon);
            ((TextView) convertView.findViewById(R.id.shareName)).setText(item.name);
            return convertView;
        }
    }
}
