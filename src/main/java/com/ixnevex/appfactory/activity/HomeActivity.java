package com.ixnevex.appfactory.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.AppConfigReciver;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.NavigationReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

/**
 * The app's start and home: loads the app config, then the navigation from the server, and shows
 * the nav names (the first one selected).
 */
public class HomeActivity extends AppCompatActivity {

    private static final String TAG = "HomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadConfig();
    }

    /** The navigation is loaded after the config, whose main colour it uses; without a config, with the defaults. */
    private void loadConfig() {
        DataInvokeUtil.getAppConfig(new LoadNetworkBack<AppConfigReciver>() {
            @Override
            public void Suceess(AppConfigReciver result) {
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
        LinearLayout navs = findViewById(R.id.homeNavs);
        navs.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ModuleItem item = items.get(i);
            TextView name = new TextView(this);
            name.setText(item.name);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, 24, 0, 24);
            name.setTextColor(i == 0 ? Nav2ParserKt.parseSelectedTxtColor(item.navigate, this)
                    : Nav2ParserKt.parseUnSelectedTxtColor(item.navigate, this));
            navs.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
