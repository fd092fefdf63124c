package com.pelrelia.nav2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

/**
 * Base of the fragments that a nav shows (news list, side-bar nav, tip-off feed, ...): keeps its
 * arguments across restores, knows its index among the nav's tabs and whether it has been chosen.
 */
public abstract class HqyNavFragment extends BaseFragment {

    /**
     * This is the key of the arguments bundle in the saved state.
     */
    private static final String SAVED_ARGUMENTS = "saveInstanceArguments";

    /** The arguments as last read by initArgs, kept in the saved state. */
    protected Bundle saveInstanceArguments;
    /** The index of this fragment among its nav's tabs; 0 is shown first. */
    public int navigateIndex;
    /** Set once the user has chosen this fragment's tab. */
    public boolean hadChoosed;
    /** The header background behind the nav, when the layout has one. */
    public ImageView top_back_ground;
    /** The nav's catalog (argument "catalog") and its id (argument "id"). */
    protected String catalogID;
    protected CatalogItem catalogItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // This is read before initArgs, so a restored fragment whose arguments are empty still
            // finds its catalog.
            saveInstanceArguments = savedInstanceState.getBundle(SAVED_ARGUMENTS);
        }
        initArgs();
    }

    /**
     * Reads the fragment's arguments (kept in saveInstanceArguments): the catalog and its id;
     * subclasses read their own keys after calling super.
     */
    @CallSuper
    protected void initArgs() {
        // Non-empty arguments replace what was restored. Empty ones keep it.
        if (!getFragmentArguments().isEmpty()) {
            saveInstanceArguments = getFragmentArguments();
        }
        if (saveInstanceArguments != null) {
            catalogItem = saveInstanceArguments.getParcelable("catalog");
            // Without an "id" argument, the id is the catalog's catid. With neither, it stays
            // null.
            catalogID = saveInstanceArguments.getString("id", catalogItem != null ? catalogItem.getCatid() : null);
        }
        // After this, catalogItem is never null. A built one carries only catalogID, which may
        // itself be null.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
            catalogItem.setCatid(catalogID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This is null when the layout has no view with that id.
        top_back_ground = view.findViewById(R.id.top_back_ground);
        // A banner at the top of a list finds the nav page it is on by this tag (Component26Holder).
        view.setTag(R.id.topLevelNav, this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This may be null when no arguments were found. getBundle then returns null on restore.
        outState.putBundle(SAVED_ARGUMENTS, saveInstanceArguments);
    }

    /** Called by the host when this fragment's tab is chosen. */
    public void choosed() {
        hadChoosed = true;
    }

    /** The outermost fragment that holds this one, or this one when it has no parent fragment. */
    public Fragment getRootFragment() {
        Fragment root = this;
        while (root.getParentFragment() != null) {
            root = root.getParentFragment();
        }
        return root;
    }
}
