package com.ixnevex.model.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

/**
 * Creates the page of a nav or catalog: the fragment that ModuleReferenceConfig names for its
 * type (a catalog of no type: its article list, "1"), with the catalog ("catalog") and its id ("id") as arguments.
 */
public class AppModuleUtils {

    /** The catalog's page, or null when its type names no fragment in this build. */
    public static Fragment getViewContentFragment(Context context, CatalogItem catalogItem) {
        String type = catalogItem.getCatalog_type();
        // A catalog of no type (a sub-catalog of a second nav, "0" or none) shows its article list.
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            type = "1";
        }
        // The lookup comes after the default, so a catalog without a type uses the entry of "1".
        String className = ModuleReferenceConfig.moduleRefence.get(type);
        // A type missing from the map, like a class absent from this build, yields null, which
        // callers must handle.
        if (className == null) {
            LogUtil.e("no page for nav type " + catalogItem.getCatalog_type());
            return null;
        }
        return getViewContentFragment(context, catalogItem, className);
    }

    /** The page of that class for the catalog, with the same arguments; null when this build lacks it. */
    public static Fragment getViewContentFragment(Context context, CatalogItem catalogItem, String className) {
        Fragment fragment;
        try {
            // The class is loaded by name through the context's class loader and built with its
            // no-argument constructor, so each page class needs an accessible one.
            fragment = (Fragment) Class.forName(className, true, context.getClassLoader()).newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e("no page " + className + " for nav type " + catalogItem.getCatalog_type());
            return null;
        }
        Bundle arguments = new Bundle();
        // Both keys go on a fresh Bundle, replacing any arguments the page had.
        arguments.putString("id", catalogItem.getCatid());
        arguments.putParcelable("catalog", catalogItem);
        fragment.setArguments(arguments);
        return fragment;
    }
}
