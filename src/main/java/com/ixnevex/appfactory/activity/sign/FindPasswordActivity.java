package com.ixnevex.appfactory.activity.sign;

/**
 * Forgotten password: a plain screen with its title.
 */
public class FindPasswordActivity extends SignPlainActivity {
}
