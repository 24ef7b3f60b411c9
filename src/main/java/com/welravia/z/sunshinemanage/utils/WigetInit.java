/*
 * Switches an Activity into and out of fullscreen by adding or clearing FLAG_FULLSCREEN on its
 * window.
 */
package com.welravia.z.sunshinemanage.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WigetInit {

    /**
     * Hides the status bar.
     */
    public static void setFullScreen(Activity activity) {
        // Affects only this Activity's window; other activities keep their own flags.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the status bar again.
     */
    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
