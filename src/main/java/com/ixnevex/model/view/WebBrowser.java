/*
 * A WebView subclass that adds no behaviour; both constructors pass their arguments straight to
 * WebView.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view for article content.
 */
public class WebBrowser extends WebView {

    public WebBrowser(Context context) {
        super(context);
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
