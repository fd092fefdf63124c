package com.ixnevex.testing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnevex.model.news.CatalogItem;

/** Shows a nav's page in a host, with the arguments that AppModuleUtils gives it: its catalog and the catalog's id. */
public final class Pages {

    private Pages() {
    }

    public static CatalogItem catalog(String id, String type) {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid(id);
        catalog.setCatalog_type(type);
        return catalog;
    }

    /**
     * The fragment is added to the activity's root content frame. commitNow attaches it
     * synchronously, so its views exist on return.
     */
    public static <T extends Fragment> T show(FragmentActivity host, T page, CatalogItem catalog) {
        Bundle args = new Bundle();
        args.putString("id", catalog.getCatid());
        args.putParcelable("catalog", catalog);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
