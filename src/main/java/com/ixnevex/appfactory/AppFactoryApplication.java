package com.ixnevex.appfactory;

import android.app.Application;

import com.ixnevex.reslib.util.DataInvokeUtil;

import org.xutils.x;

/**
 * The app: sets up xUtils3, which sends the requests, and the network settings.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // x.Ext.init must run first, because the network settings send their requests through
        // xUtils3.
        DataInvokeUtil.init(this);
    }
}
