/*
 * Prepares the ALK SDK library and its messaging once per process, then keeps a static handle to
 * the application, which onTerminate clears.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.app.Application;

public class OFApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run first because it sets the directory that startUpMessaging loads the
        // library from.
        ALKIntegration.start(getFilesDir().toString(), getAssets());
        ALKIntegration.startUpMessaging();
        _instance = this;
    }

    @Override
    public void onTerminate() {
        _instance = null;
        ALKIntegration.shutDownMessaging();
        super.onTerminate();
    }

    public static OFApplication getInstance() {
        return _instance;
    }

    private static OFApplication _instance = null;
}
