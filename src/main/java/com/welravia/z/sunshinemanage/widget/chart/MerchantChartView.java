/*
 * Chart view that adds nothing to SeriesChartView: each constructor passes its arguments straight
 * up, so its title, dates, series and axis top all come through setChartData.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The merchants' rating (商家评级), in per cent, over dates.
 */
public class MerchantChartView extends SeriesChartView {

    public MerchantChartView(Context context) {
        super(context);
    }

    public MerchantChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerchantChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
