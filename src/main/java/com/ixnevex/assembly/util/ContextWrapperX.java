package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * A context in another language: wrap() sets the locale on the given context's resources and
 * returns a context made with that configuration.
 */
public class ContextWrapperX extends ContextWrapper {

    public ContextWrapperX(Context base) {
        super(base);
    }

    /**
     * Applies language and region to the context's resources.
     *
     * @param setDefault also make it the process's default locale
     */
    @SuppressWarnings("deprecation")
    public static ContextWrapperX wrap(Context context, String language, String region, boolean setDefault) {
        Locale locale = new Locale(language, region);
        if (setDefault) {
            Locale.setDefault(locale);
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return new ContextWrapperX(context.createConfigurationContext(configuration));
    }
}
