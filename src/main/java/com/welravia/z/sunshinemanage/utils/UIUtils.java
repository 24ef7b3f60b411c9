/*
 * Gives resource lookups through the application Context from App.getContext(), so no Activity
 * reference is needed.
 */
package com.welravia.z.sunshinemanage.utils;

import android.content.Context;

import com.welravia.z.sunshinemanage.App;

public class UIUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String[] getStringArr(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static int sp2px(int sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at scaledDensity 2.75, 14 sp
        // gives 38.5 + 0.5 = 39 px.
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
