// Stand-in for the Baidu navigation SDK's IBNRouteGuideManager: a small working replacement written from this app's callers.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

public interface IBNRouteGuideManager {

    /**
     * The guidance view of the last planned route, or null when no route has been planned.
     */
    View onCreate(Activity activity, OnNavigationListener listener);

    interface OnNavigationListener {

        void onNaviGuideEnd();
    }
}
