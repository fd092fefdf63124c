/*
 * Keeps at most one ICustomRadioButton child of a LinearLayout checked, by tracking the checked
 * child's view id. The hierarchy callbacks run only once this object has been set as the group's
 * OnHierarchyChangeListener, and the constructor does not set it. When a child is added, it gets a
 * listener that reports its checks here. check then passes the new id to every button child, and
 * each child works out its own state from that id.
 */
package com.ixnevex.appfactory.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Radio-group behaviour for a LinearLayout: of its ICustomRadioButton children at most one is
 * checked; checking one tells every child which one it is.
 */
public class CustomRadioGroupUtils implements ViewGroup.OnHierarchyChangeListener {

    private final LinearLayout group;
    /**
     * The caller's own hierarchy listener, chained here because the group holds only one.
     */
    private ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
    /**
     * NO_ID means no button is checked.
     */
    private int checkedId = View.NO_ID;

    /**
     * Only a change to checked counts; a button reporting that it was unchecked does not change
     * checkedId.
     */
    private final ICustomRadioButton.OnCheckedChangeListener childListener = new ICustomRadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(View button, boolean isChecked) {
            if (isChecked) {
                check(button.getId());
            }
        }
    };

    public CustomRadioGroupUtils(LinearLayout group) {
        this.group = group;
    }

    /** A listener of the group's children, told after the group. */
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        onHierarchyChangeListener = listener;
    }

    private void check(int id) {
        // Repeating a check for the id already held does nothing, so a button that reports its
        // check again does not start another pass over the children.
        if (id == checkedId) {
            return;
        }
        checkedId = id;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Each button child, the checked one included, receives the id rather than a boolean.
            if (child instanceof ICustomRadioButton) {
                ((ICustomRadioButton) child).onCheckedChanged(group, id);
            }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof ICustomRadioButton) {
            // check matches buttons by id, so a child without an id gets a generated one that is
            // unique.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ICustomRadioButton button = (ICustomRadioButton) child;
            button.setOnCheckedChangeWidgetListener(childListener);
            // A child that is added already checked becomes the checked one, and the others are
            // told of it.
            if (button.isChecked()) {
                check(child.getId());
            }
        }
        // The caller's listener is called for every child, buttons or not.
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof ICustomRadioButton) {
            ((ICustomRadioButton) child).setOnCheckedChangeWidgetListener(null);
            // Clearing the id means that a later check of the same id is not skipped by the guard
            // in check.
            if (child.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
