package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share of passed supervision reports (监管报告合格率), in per cent, over dates.
 */
public class RegulatoryReportChartView extends SeriesChartView {

    public RegulatoryReportChartView(Context context) {
        super(context);
    }

    public RegulatoryReportChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegulatoryReportChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
