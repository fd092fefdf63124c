package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getLayoutResID(), then calls initView() and initOther()
 * once the view is set; shows the state view (loading, no content, network) over the content.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Matched against the android:tag of the state view's children.
     */
    public static final String TYPE_LOADING = "loading";
    public static final String TYPE_NO_CONTENT = "noContent";
    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";

    public View mRootView;
    /** The content, the root of the fragment's layout. */
    protected View contentLayout;
    /**
     * The state view, set by the subclass. If it is a ViewGroup, showStateView shows only its
     * children whose android:tag is the state.
     */
    protected View loadingView;

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initOther() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to the container itself.
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        contentLayout = mRootView;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so findViewById works in both; initView always before
        // initOther.
        initView();
        initOther();
    }

    /** The arguments, or an empty bundle when none were given. */
    public Bundle getFragmentArguments() {
        Bundle arguments = getArguments();
        // A new bundle on every call when none was set, so anything written to it is not kept.
        return arguments != null ? arguments : new Bundle();
    }

    public <T extends View> T findViewById(int id) {
        // Before onCreateView mRootView is null, so this throws.
        return mRootView.findViewById(id);
    }

    /**
     * Shows the state view for the state (TYPE_LOADING, TYPE_NO_CONTENT, TYPE_NET_NOT_GIVE_FORCE).
     *
     * @param blockTouch the state view takes the touches, so the content below can't be tapped
     */
    public void showStateView(String type, boolean blockTouch) {
        if (loadingView == null) {
            return;
        }
        if (loadingView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) loadingView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Children without a tag or with another tag are hidden; type must not be null.
                child.setVisibility(type.equals(child.getTag()) ? View.VISIBLE : View.GONE);
            }
        }
        loadingView.setClickable(blockTouch);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void closeStateView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
