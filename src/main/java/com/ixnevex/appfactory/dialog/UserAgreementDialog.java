/*
 * Shows an agreement text in a dialog and closes it from its button. The text can be set before
 * the dialog is created, and onCreate then shows it; if it is set later, it goes straight into the
 * view.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.appfactory.R;

/**
 * Shows the text of the user agreement it is given; its button closes it.
 */
public class UserAgreementDialog extends Dialog {

    private String data;
    private TextView contentText;

    public UserAgreementDialog(FragmentActivity activity) {
        super(activity, R.style.red_envelope_theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        contentText = findViewById(R.id.agreement_content);
        // Shows text that was stored by setContentData before the dialog was created; if none was
        // stored, this is null and the view shows nothing.
        contentText.setText(data);
        findViewById(R.id.agreement_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContentData(String data) {
        this.data = data;
        // contentText is null until onCreate runs, so an early call only stores the text.
        if (contentText != null) {
            contentText.setText(data);
        }
    }
}
