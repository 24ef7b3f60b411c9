/*
 * Reads and writes strings and booleans in a single private SharedPreferences file named "config",
 * which is looked up again on every call.
 */
package com.welravia.z.sunshinemanage.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key has never been written.
     */
    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved,
        // unlike apply.
        sp(ctx).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return sp(ctx).getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).commit();
    }
}
