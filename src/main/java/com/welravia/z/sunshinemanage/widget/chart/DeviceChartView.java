package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share of devices in order (设备完好率), in per cent, over dates.
 */
public class DeviceChartView extends SeriesChartView {

    public DeviceChartView(Context context) {
        super(context);
    }

    public DeviceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
