/*
 * Shows a page of red envelopes as plain text, one line per envelope, built from a string resource
 * filled with the envelope's title and money. The data can be given before or after the dialog is
 * created. setRedEnvelopeListData stores it and redraws only once onCreate has found the text
 * view, and onCreate draws whatever is stored at that point.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeListData;

/**
 * Shows the red envelopes of a page (what each was for and its amount), closed by its button.
 */
public class RedEnvelopeDialog extends Dialog {

    /**
     * Kept here so that onCreate can draw data that was set before the dialog was first shown.
     */
    private RedEnvelopeListData data;
    private TextView listText;

    public RedEnvelopeDialog(Context context) {
        super(context, R.style.red_envelope_theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_envelope);
        listText = findViewById(R.id.red_envelope_list);
        findViewById(R.id.red_envelope_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showData();
    }

    public void setRedEnvelopeListData(RedEnvelopeListData data) {
        this.data = data;
        // listText stays null until onCreate runs, so before then the data is only stored and
        // onCreate draws it later.
        if (listText != null) {
            showData();
        }
    }

    private void showData() {
        // With no data or no meta the text view is set to an empty text, so a redraw clears any
        // earlier list.
        StringBuilder text = new StringBuilder();
        if (data != null && data.meta != null) {
            for (RedEnvelopeListData.RedEnvelope envelope : data.meta) {
                // A newline goes only between lines, so two envelopes give two lines and no
                // newline at the end.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(getContext().getString(R.string.red_envelope_line, envelope.title, envelope.money));
            }
        }
        listText.setText(text);
    }
}
