// Stand-in for the Baidu map SDK's SDKInitializer: a small working replacement written from this app's callers.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context the map classes need (BitmapDescriptorFactory.fromResource).
 */
public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) has not been called");
        }
        return context;
    }
}
