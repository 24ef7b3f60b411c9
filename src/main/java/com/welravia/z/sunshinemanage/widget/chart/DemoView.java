package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.view.ChartView;

/**
 * Base of the app's chart views: a ChartView that draws its chart through render(Canvas).
 */
public abstract class DemoView extends ChartView {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
