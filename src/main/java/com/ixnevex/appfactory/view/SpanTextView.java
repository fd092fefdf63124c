/*
 * Builds one clickable text from a list of pieces. A ClickSpanModel piece becomes a link that
 * reports its index in the list, and other pieces stay plain. setText needs a LinkMovementMethod
 * for taps on the links to be handled.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A text made of pieces, some of them links (ClickSpanModel); a tap on a link reports the link's
 * position in the list of pieces.
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(List<BaseSpanModel> models, final SpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < models.size(); i++) {
            BaseSpanModel model = models.get(i);
            // The start is taken before the append, so the span covers exactly this piece's text.
            int start = builder.length();
            builder.append(model.getContent());
            if (model instanceof ClickSpanModel) {
                // The loop index is copied into a final variable so the anonymous span can keep
                // it.
                final int position = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // With a null listener the links are still styled, but a tap does nothing.
                        if (listener != null) {
                            listener.OnClickListener(position);
                        }
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, a TextView does not pass taps to its ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

    /** One piece of the text. */
    public static class BaseSpanModel {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /** Plain text. */
    public static class TextSpanModel extends BaseSpanModel {
    }

    /** A link. */
    public static class ClickSpanModel extends BaseSpanModel {
    }

    /**
     * OnClickListener receives the index of the tapped piece in the list given to setText.
     */
    public interface SpanClickListener {
        void OnClickListener(int position);
    }
}
