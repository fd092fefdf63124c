package com.ixnevex.model.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The app's theme colours: the tint (the server config's main colour) and the title text colour.
 */
public class DefaultBgUtil {

    public static int getTintColor(Context context) {
        // The tint follows the server config, while the title colour comes from the app's
        // resources.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }

    public static int getappfacTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.appfac_title_color);
    }
}
