package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * Forgotten password: a plain screen with its title (the account service is not rebuilt).
 */
public class FindPasswordActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sign_plain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.sign_plain_title)).setText(R.string.find_password_title);
    }
}
