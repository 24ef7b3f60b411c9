/*
 * Draws a line chart from a stored title, category labels and series. setChartData only keeps
 * these values, and chartRender then copies them into the LineChart, sets the value axis and
 * paddings, and calls refreshChart. The chart's drawing range follows the view's size through
 * onSizeChanged, and render hands each canvas to the chart. An exception from chart setup or
 * drawing is logged under TAG and not passed on.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;

/**
 * Line chart of one or more series over date categories; ChartHelper gives each view its data.
 */
public abstract class SeriesChartView extends DemoView {
    private String TAG = "SeriesChartView";
    private LineChart chart = new LineChart();
    private String title;
    private List<String> categories = new LinkedList<String>();
    private List<LineData> chartData = new LinkedList<LineData>();
    /**
     * NaN means chartRender leaves the axis top and step to the chart's own handling.
     */
    private double axisMax = Double.NaN;

    public SeriesChartView(Context context) {
        super(context);
        initView();
    }

    public SeriesChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeriesChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.bindTouch(this, chart);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart draws only within this range, so it has to be updated each time the view is
        // resized.
        chart.setChartRange(w, h);
    }

    /**
     * The title, the categories, the series, and the top of the value axis (NaN: from the data).
     */
    public void setChartData(String title, List<String> categories, List<LineData> chartData, double axisMax) {
        // Only stores the values; nothing changes on screen until chartRender is called.
        this.title = title;
        this.categories = categories;
        this.chartData = chartData;
        this.axisMax = axisMax;
    }

    public void chartRender() {
        try {
            chart.setTitle(title);
            chart.setCategories(categories);
            chart.setDataSource(chartData);
            // The value axis always starts at zero, whether or not an axis top is given.
            chart.getDataAxis().setAxisMin(0);
            if (!Double.isNaN(axisMax)) {
                chart.getDataAxis().setAxisMax(axisMax);
                // Five equal steps up to the top, for example an axisMax of 100 gives ticks every
                // 20.
                chart.getDataAxis().setAxisSteps(axisMax / 5);
            }
            // Tick labels go in the left padding, date labels and the legend in the bottom one.
            int bottom = chartData.size() > 1 ? 70 : 30;
            // Padding is left 40, top 48, right 16 and bottom 30 dp, or bottom 70 dp when two or
            // more series need a legend.
            chart.setPadding(DensityUtil.dip2px(getContext(), 40), DensityUtil.dip2px(getContext(), 48),
                    DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), bottom));
            chart.disablePanMode();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // This call sits outside the try block, so it runs even when the setup above threw.
        refreshChart();
    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
