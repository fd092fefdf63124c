package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * A plain account screen (the account service is not rebuilt): shows its title, the activity's
 * label.
 */
public abstract class SignPlainActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sign_plain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTitle() is the activity's label, so each subclass shows its own title with no code of
        // its own.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.sign_plain_title)).setText(getTitle());
    }
}
