/*
 * Adds nothing to SeriesChartView except its three constructors, giving this chart a distinct type
 * for layouts and for ChartHelper.setComplaintChart to take.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The complaints and reports (投诉举报) over dates.
 */
public class ComplaintChartView extends SeriesChartView {

    public ComplaintChartView(Context context) {
        super(context);
    }

    public ComplaintChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplaintChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
