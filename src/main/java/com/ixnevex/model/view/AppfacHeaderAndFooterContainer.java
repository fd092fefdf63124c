/*
 * A LinearLayout that adds no behavior of its own; its type acts as a marker, since SBRecyclerView
 * checks with instanceof whether its first child is one of these before choosing how to answer
 * scroll queries.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class AppfacHeaderAndFooterContainer extends LinearLayout {
    public AppfacHeaderAndFooterContainer(Context context) {
        super(context);
    }

    public AppfacHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppfacHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * LinearLayout's four-argument constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
