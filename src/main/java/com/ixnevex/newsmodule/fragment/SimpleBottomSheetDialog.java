/*
 * Shows a Material bottom sheet built in onCreate: one row per string in items, in array order,
 * inside the sheetItems layout, then a separate cancel row. Tapping a row first dismisses the
 * sheet, then passes that row's array index to the listener if one was given. The cancel row only
 * dismisses.
 */
package com.ixnevex.newsmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevex.newsmodule.R;

/**
 * A bottom sheet of text rows and a cancel row; a tap on a row closes it and tells the listener
 * the row's index.
 */
public class SimpleBottomSheetDialog extends BottomSheetDialog {

    public interface ItemClickListener {
        void itemClicked(int position);
    }

    private final String[] items;
    private final ItemClickListener listener;

    public SimpleBottomSheetDialog(Context context, String[] items, ItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View sheet = LayoutInflater.from(getContext()).inflate(R.layout.simple_bottom_sheet_dialog, null);
        LinearLayout rows = sheet.findViewById(R.id.sheetItems);
        for (int i = 0; i < items.length; i++) {
            // The index is copied into a final local so that each click lambda keeps its own
            // value; for example, the third row reports 2.
            final int position = i;
            // The row is inflated against rows with attachToRoot false, so it gets the
            // LinearLayout's layout params; addView below attaches it.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.simple_bottom_sheet_item, rows, false);
            row.setText(items[i]);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.itemClicked(position);
                }
            });
            rows.addView(row);
        }
        sheet.findViewById(R.id.sheetCancel).setOnClickListener(v -> dismiss());
        // Width MATCH_PARENT and height WRAP_CONTENT, so the sheet spans the screen and is only as
        // tall as its rows.
        setContentView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
