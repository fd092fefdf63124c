package com.ixnevex.model.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

/**
 * Creates the page of a nav or catalog: the fragment that ModuleReferenceConfig names for its
 * type, with the catalog ("catalog") and its id ("id") as arguments.
 */
public class AppModuleUtils {

    /** The catalog's page, or null when its type names no fragment in this build. */
    public static Fragment getViewContentFragment(Context context, CatalogItem catalogItem) {
        String className = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());
        if (className == null) {
            LogUtil.e("no page for nav type " + catalogItem.getCatalog_type());
            return null;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className, true, context.getClassLoader()).newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e("no page " + className + " for nav type " + catalogItem.getCatalog_type());
            return null;
        }
        Bundle arguments = new Bundle();
        arguments.putString("id", catalogItem.getCatid());
        arguments.putParcelable("catalog", catalogItem);
        fragment.setArguments(arguments);
        return fragment;
    }
}
