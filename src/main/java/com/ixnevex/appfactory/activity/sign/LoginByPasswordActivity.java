/*
 * Password sign-in screen. Submit passes the text of the two fields, untrimmed and unchecked, to
 * SignInController.login. On success the screen sets RESULT_OK and closes; on failure it shows the
 * message as a toast and stays open. The problems link opens EncounterProblemsBottomSheetDialog.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dialog.EncounterProblemsBottomSheetDialog;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.model.UserInfo;

/**
 * Sign-in stand-in (ModuleReferenceConfig.LoginActivity): user name and password, checked by the
 * server; a signed-in user is kept and the screen closes with RESULT_OK.
 */
public class LoginByPasswordActivity extends BaseBackActivity {

    private EditText userName;
    private EditText password;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = findViewById(R.id.login_user_name);
        password = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_problems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EncounterProblemsBottomSheetDialog(LoginByPasswordActivity.this).show();
            }
        });
    }

    private void login() {
        // Each tap creates a new controller and sends a new request.
        new SignInController().login(userName.getText().toString(), password.getText().toString(),
                new SignInController.SignInCallBack() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The userInfo passed in is not used here; the caller learns of success
                        // only through RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The screen stays open so the user can edit the fields and submit again.
                        ToastUtil.show(LoginByPasswordActivity.this, message);
                    }
                });
    }
}
