package com.ixnevex.appfactory.activity.sign;

/**
 * Appeal to the staff about an account: a plain screen with its title.
 */
public class ComplainActivity extends SignPlainActivity {
}
