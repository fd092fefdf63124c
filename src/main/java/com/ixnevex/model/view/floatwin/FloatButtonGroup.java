package com.ixnevex.model.view.floatwin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

import org.json.JSONObject;

/**
 * The floating button of a list: the list reply's data.float_button {icon, url, title}, its icon
 * laid over the list; a tap opens the page of its url.
 */
public class FloatButtonGroup extends FrameLayout {

    private final ImageView icon;

    public FloatButtonGroup(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon fills the whole group and is scaled to fit inside it without cropping.
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the list data carries a floating button. */
    public static boolean haveFloatField(JSONObject data) {
        // A null data or a reply without float_button counts as no button. An empty icon URL
        // counts as none too, since there would be nothing to show.
        JSONObject button = data != null ? data.optJSONObject("float_button") : null;
        return button != null && !TextUtils.isEmpty(button.optString("icon"));
    }

    /** Shows the floating button of data (see haveFloatField). */
    public void setData(JSONObject data) {
        // Precondition: haveFloatField(data) is true. The button object is used here without a
        // null check.
        final JSONObject button = data.optJSONObject("float_button");
        GlideUtils.loadUrl(button.optString("icon"), icon);
        // The listener holds this button, so a later setData replaces it and a tap opens the
        // newest url.
        setOnClickListener(v -> {
            Intent intent = new Intent();
            // The web screen is named by the string in ModuleReferenceConfig, not by a class
            // reference.
            intent.setClassName(getContext(), ModuleReferenceConfig.WebViewActivity);
            intent.putExtra("url", button.optString("url"));
            intent.putExtra("title", button.optString("title"));
            getContext().startActivity(intent);
        });
    }
}
