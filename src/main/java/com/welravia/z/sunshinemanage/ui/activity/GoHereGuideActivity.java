/*
 * Hosts the navigation SDK's route-guidance view. onCreate asks the route guide manager for its
 * view and shows it. The activity closes itself when guidance ends or when the manager returns no
 * view.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;

/**
 * Route guidance to a shop: shows the navigation engine's view of the route just planned.
 */
public class GoHereGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, new IBNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                // Called by the SDK when guidance ends, and closes the screen.
                finish();
            }
        });
        // With no view there is nothing to show. Returning right after finish() keeps a null view
        // from being passed to setContentView.
        if (view == null) {
            finish();
            return;
        }
        setContentView(view);
    }
}
