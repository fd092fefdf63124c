package com.ixnevex.appfactory.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.dialog.UserPrivacyDialog;
import com.ixnevex.appfactory.fragment.home.DoubleMenuLeftFragment;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.appfactory.view.HomeNavigateLinearV2;
import com.ixnevex.appfactory.view.HomeNavigateLinerRadioGroup;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.AppConfigReciver;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.NavigationReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.reslib.enums.App22MenuInfo;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.NavigateHomeEvent;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.model.NavBarBackground;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.pelrelia.nav2.fragment.HqyNavFragment;
import com.pelrelia.nav2.toolbar.HqySbToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start and home: loads the app config, then the navigation from the server, and shows
 * a bottom tab per nav and the navs in the left drawer menu. The chosen nav (a tab, a drawer entry,
 * the top bar's home click) gets its top bar and its page (the fragment ModuleReferenceConfig names
 * for its type, NewsCategory when it has second navigation; none when this build has no page for it).
 */
public class HomeActivity extends NavigateActivity implements NavigateHomeEvent, App22MenuInfo {

    private static final String TAG = "HomeActivity";

    private DrawerLayout drawer;
    private FrameLayout toolBarHolder;
    private HomeNavigateLinerRadioGroup tabs;
    private HqySbToolBar toolBar;
    private DoubleMenuLeftFragment leftMenu;
    private List<ModuleItem> moduleItems = new ArrayList<>();
    /** The page of each nav shown so far (null: no page for its type). */
    private final Map<Integer, Fragment> navPages = new HashMap<>();
    private Fragment shownPage;
    /**
     * Starts at -1 so that the first chooseNav(0) is not skipped as if it were the current nav.
     */
    private int currentIndex = -1;

    /** The top bar opens the drawer ("OpenLeftMenu"); the drawer reports the chosen nav ("ChoosedMenuItem"). */
    private final BroadcastReceiver menuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action on this filter is "ChoosedMenuItem"; its "data" extra is the nav
            // index, 0 when missing.
            if ("OpenLeftMenu".equals(intent.getAction())) {
                drawer.openDrawer(GravityCompat.START);
            } else {
                chooseNav(intent.getIntExtra("data", 0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawer = findViewById(R.id.homeDrawer);
        toolBarHolder = findViewById(R.id.homeToolBarHolder);
        tabs = findViewById(R.id.homeTabs);
        IntentFilter filter = new IntentFilter("OpenLeftMenu");
        filter.addAction("ChoosedMenuItem");
        // Registered before loading starts and unregistered in onDestroy, so drawer events are
        // received for the screen's whole life.
        LocalBroadcastManager.getInstance(this).registerReceiver(menuReceiver, filter);
        // Loading starts before the consent dialog, so the home loads behind it.
        loadConfig();
        // First launch: the consent dialog over the loading home; agreeing saves the flag, refusing closes the app.
        if (UserAgreementUtils.isFirst(this)) {
            DialogUtils.showUserAgreeAndPrivacyDialog(this, new UserPrivacyDialog.ClickListener() {
                @Override
                public void onClick() {
                }

                @Override
                public void onDisagreeClick() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from signing in or out: the points of the signed-in user, or none.
        if (toolBar != null) {
            toolBar.getIntegral();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(menuReceiver);
        super.onDestroy();
    }

    /** The navigation is loaded after the config, whose main colour it uses; without a config, with the defaults. */
    private void loadConfig() {
        DataInvokeUtil.getAppConfig(new LoadNetworkBack<AppConfigReciver>() {
            @Override
            public void Suceess(AppConfigReciver result) {
                // A failed state or a missing configInfo leaves AppFactoryGlobalConfig unchanged;
                // the navigation loads either way.
                if (result.state && result.configInfo != null) {
                    AppFactoryGlobalConfig.setAppServerConfigInfo(result.configInfo);
                } else {
                    Log.w(TAG, "app config: " + result.message);
                }
                loadNavigation();
            }

            @Override
            public void Failure(Object reason) {
                Log.w(TAG, "app config: " + reason);
                loadNavigation();
            }

            @Override
            public void otherData(String result) {
                Log.w(TAG, "app config: " + result);
                loadNavigation();
            }
        }, new AppConfigReciver());
    }

    private void loadNavigation() {
        DataInvokeUtil.getNavigation(new LoadNetworkBack<NavigationReciver>() {
            @Override
            public void Suceess(NavigationReciver result) {
                // When this fails nothing is retried, and the home stays without tabs, drawer or
                // page.
                if (result.state) {
                    showNavigation(result.moduleItems);
                } else {
                    Log.w(TAG, "navigation: " + result.message);
                }
            }

            @Override
            public void Failure(Object reason) {
                Log.w(TAG, "navigation: " + reason);
            }

            @Override
            public void otherData(String result) {
                Log.w(TAG, "navigation: " + result);
            }
        }, new NavigationReciver());
    }

    private void showNavigation(List<ModuleItem> items) {
        moduleItems = items;
        // One tab per nav, in server order. Each tab's child index equals its nav's index, which
        // chooseNav relies on when it casts tabs.getChildAt(index).
        for (int i = 0; i < items.size(); i++) {
            HomeNavigateLinearV2 tab = new HomeNavigateLinearV2(this);
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tab.initByModule(items.get(i), true);
            final int index = i;
            // Also fires when chooseNav checks the tab itself; the currentIndex guard there stops
            // the repeat.
            tab.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    chooseNav(index);
                }
            });
        }
        leftMenu = new DoubleMenuLeftFragment();
        Bundle arguments = new Bundle();
        // The drawer gets its own list holding the same items.
        arguments.putParcelableArrayList("data", new ArrayList<>(items));
        arguments.putInt("HOME_ARGS_2RD", 0);
        leftMenu.setArguments(arguments);
        // Committed at once so that leftMenu is attached before chooseNav(0) calls chooseIndex on
        // it; allowing state loss covers a reply that arrives after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeLeftMenu, leftMenu).commitNowAllowingStateLoss();
        chooseNav(0);
    }

    /** Shows the nav at index: its tab and drawer entry chosen, its page and its top bar. */
    private void chooseNav(int index) {
        // Ignores out-of-range indexes (e.g. any index while moduleItems is still empty) and the
        // nav already shown.
        if (index < 0 || index >= moduleItems.size() || index == currentIndex) {
            return;
        }
        // Set before setChecked, so the tab listener's nested chooseNav returns at once.
        currentIndex = index;
        ((HomeNavigateLinearV2) tabs.getChildAt(index)).setChecked(true);
        leftMenu.chooseIndex(index);
        ModuleItem item = moduleItems.get(index);
        showNavPage(index, item);
        // Runs after showNavPage, so the new bar is handed this nav's page rather than the
        // previous one.
        showToolBar(item.navigate);
        NavBarBackground bottom = item.navigate.bottom_background;
        // Only type "1" with a colour recolours the tab bar; otherwise the colour set for an
        // earlier nav stays.
        if (bottom != null && "1".equals(bottom.getType()) && !TextUtils.isEmpty(bottom.getColor())) {
            tabs.setBackgroundColor(Color.parseColor(bottom.getColor()));
        }
    }

    private void showNavPage(int index, ModuleItem item) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Earlier pages are hidden, not removed, so each keeps its state when it is chosen again.
        for (Fragment page : navPages.values()) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        // Tested with containsKey rather than get: a stored null marks a nav already known to have
        // no page, so the lookup is not repeated.
        if (navPages.containsKey(index)) {
            shownPage = navPages.get(index);
            if (shownPage != null) {
                transaction.show(shownPage);
            }
        } else {
            CatalogItem catalog = new CatalogItem();
            catalog.setCatid(item.id);
            catalog.setCatname(item.name);
            catalog.setCatalog_type(item.type);
            catalog.setNavigate(item);
            shownPage = Nav2ParserKt.haveSecondNavigate(item.navigate)
                    ? AppModuleUtils.getViewContentFragment(this, catalog, ModuleReferenceConfig.NewsCategory)
                    : AppModuleUtils.getViewContentFragment(this, catalog);
            // Stored even when null, for the reason above.
            navPages.put(index, shownPage);
            if (shownPage != null) {
                transaction.add(R.id.homeContent, shownPage);
            }
        }
        // Committed at once so the page is attached before choosed() runs and before the top bar
        // receives it.
        transaction.commitNowAllowingStateLoss();
        // Called every time the nav is shown, not only when its page is first created.
        if (shownPage instanceof HqyNavFragment) {
            ((HqyNavFragment) shownPage).choosed();
        }
    }

    /** A new top bar for the nav (none when its top bar is switched off); its refresh and top reach the shown page. */
    private void showToolBar(Navigate navigate) {
        toolBarHolder.removeAllViews();
        // Null while the nav hides its bar, so onResume then skips the points.
        toolBar = null;
        // An is_top_bar of 0 or less hides the bar.
        if (navigate.is_top_bar < 1) {
            toolBarHolder.setVisibility(View.GONE);
            return;
        }
        toolBarHolder.setVisibility(View.VISIBLE);
        toolBar = new HqySbToolBar(this);
        toolBarHolder.addView(toolBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        NavBarBackground top = navigate.top_background;
        if (top != null && "1".equals(top.getType()) && !TextUtils.isEmpty(top.getColor())) {
            toolBar.setBackgroundColor(Color.parseColor(top.getColor()));
        } else {
            // Without a type "1" colour, the bar takes the app config's main colour.
            toolBar.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        }
        toolBar.update(navigate, shownPage, true);
        toolBar.clearnIntegral();
        toolBar.getIntegral();
    }

    /** The top bar's home click: the nav marked as home, else the first. */
    @Override
    public void chooseHomePage() {
        for (int i = 0; i < moduleItems.size(); i++) {
            // The first nav with is_home 1 wins.
            if (moduleItems.get(i).navigate.is_home == 1) {
                chooseNav(i);
                return;
            }
        }
        // Does nothing when the list is empty or nav 0 is already shown.
        chooseNav(0);
    }

    /** The left drawer holds the navs and the way to the user centre (the "我的" nav). */
    @Override
    public Object getContainLeftMember() {
        // Null until showNavigation has run; the right side never has one.
        return leftMenu;
    }

    @Override
    public Object getContainRightMember() {
        return null;
    }

    @Override
    public Object getContainLeftNavigate() {
        return leftMenu;
    }

    @Override
    public Object getContainRightNavigate() {
        return null;
    }
}
