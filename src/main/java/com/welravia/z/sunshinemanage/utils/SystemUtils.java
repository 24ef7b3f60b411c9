package com.welravia.z.sunshinemanage.utils;

import android.content.Context;

/**
 * The installed version name, and the order of two dotted version names.
 */
public class SystemUtils {

    public static String getVerName(Context context) {
        return AppInnerDownLoder.getVersionName(context);
    }

    /**
     * 1 when version1 is newer than version2, -1 when older, 0 when equal; missing parts count
     * as 0 ("1.1" equals "1.1.0").
     */
    public static int versionCompare(String version1, String version2) {
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
