package com.ixnevex.model.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The header row of a HeaderRecyclerView, holding the list's components one under another.
 */
public class ComponentContainer extends AppfacHeaderAndFooterContainer {

    public ComponentContainer(Context context) {
        super(context);
        // Vertical, so the components stack one under another in the header.
        setOrientation(LinearLayout.VERTICAL);
    }
}
