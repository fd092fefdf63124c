package com.ixnevex.appfactory.fragment;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.utils.ViewUtils;

/**
 * Base of a home side menu shown in the home's DrawerLayout: keeps its list clear of the status
 * bar and closes its drawer.
 */
public abstract class BaseMenuFragment extends BaseFragment {

    /** The menu sits in the left (start) drawer. */
    protected boolean isLeftMenu;

    @Override
    public void initView() {
    }

    /** Moves the view's content below the status bar, which the drawer is drawn under. */
    protected void appfacFit(View view) {
        // Adds to the current top padding, so calling it twice on one view pushes the content down
        // twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ViewUtils.getStatusBarHeight(getResources()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Closes the start drawer that holds this menu. */
    protected void closeLeftMenu() {
        // Walks up from the root view because the fragment need not be the drawer's direct child.
        // With no DrawerLayout above, nothing happens.
        ViewParent parent = mRootView.getParent();
        while (parent != null && !(parent instanceof DrawerLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((DrawerLayout) parent).closeDrawer(GravityCompat.START);
        }
    }
}
