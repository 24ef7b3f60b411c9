/*
 * Chart view that adds nothing to SeriesChartView: each constructor passes its arguments straight
 * up, so its title, dates, series and axis top all come through setChartData.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The public interactions (公众互动) over dates.
 */
public class ThePublicChartView extends SeriesChartView {

    public ThePublicChartView(Context context) {
        super(context);
    }

    public ThePublicChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThePublicChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
