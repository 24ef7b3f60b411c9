/*
 * Thin static wrappers that write debug, error and info messages to the Android log under one
 * fixed tag.
 */
package com.welravia.talklibrary.codec;

import android.util.Log;

public class Logger {
    private static final String TAG = "TalkLibrary";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
