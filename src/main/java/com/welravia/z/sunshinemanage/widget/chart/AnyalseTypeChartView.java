/*
 * Adds nothing to SeriesChartView except its three constructors, giving the violation-type chart a
 * distinct type for layouts and for ChartHelper.setAnlayseType to take.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The four violation types' counts over dates, one series each.
 */
public class AnyalseTypeChartView extends SeriesChartView {

    public AnyalseTypeChartView(Context context) {
        super(context);
    }

    public AnyalseTypeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyalseTypeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
