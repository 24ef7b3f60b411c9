// Stand-in for XCL-Charts' DensityUtil: a small working replacement written from this app's callers.
package org.xclcharts.common;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The charts' default text sizes, in pixels of the device's scaled density.
     */
    public static float sp2px(float spValue) {
        return spValue * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
