/*
 * Bottom sheet offering help with signing in. It inflates its layout in onCreate and wires three
 * text views to one click handler. Depending on the view tapped, the handler opens the
 * password-recovery activity, opens the complaint activity, or simply closes.
 */
package com.ixnevex.appfactory.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.ComplainActivity;
import com.ixnevex.appfactory.activity.sign.FindPasswordActivity;

/***
 * 登录页面，有问题？BottomSheetDialog
 */
public class EncounterProblemsBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {
    private TextView tvForgetPassword;
    private TextView tvManualAppeal;
    private TextView tvClose;
    /**
     * Every constructor stores the context, so onClick starts activities from the context the
     * sheet was created with.
     */
    private Context mContext;

    public EncounterProblemsBottomSheetDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public EncounterProblemsBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected EncounterProblemsBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
        // initView must follow setContentView, because its findViewById lookups need the inflated
        // layout and would otherwise return null.
        initView();
    }

    private void initView() {
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvForgetPassword.setOnClickListener(this);

        tvManualAppeal = findViewById(R.id.tv_manual_appeal);
        tvManualAppeal.setOnClickListener(this);

        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the sheet after any navigation; the close button matches neither
        // branch, so it only dismisses.
        int vId = v.getId();
        if (vId == R.id.tv_forget_password) {
            Intent intent = new Intent(mContext, FindPasswordActivity.class);
            mContext.startActivity(intent);
        } else if (vId == R.id.tv_manual_appeal) {
            Intent intent = new Intent(mContext, ComplainActivity.class);
            mContext.startActivity(intent);
        }
        dismiss();
    }
}
