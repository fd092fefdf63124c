/*
 * Puts NewUserCenterHomeFragment into user_center_container in this screen's layout.
 */
package com.ixnevex.appfactory.activity;

import android.os.Bundle;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * The user centre opened by the top bar's member button: hosts NewUserCenterHomeFragment.
 */
public class UserCeneterHomeActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_center_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_center_container, new NewUserCenterHomeFragment())
                    .commit();
        }
    }
}
