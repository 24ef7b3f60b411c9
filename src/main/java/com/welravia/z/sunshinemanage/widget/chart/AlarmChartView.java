/*
 * Pie chart of today's alarm shares across four categories, drawn with XCL-Charts. setChartData
 * fills chartData, and chartRender sets the chart's styling. chartAnimation, which needs that
 * data, then rebuilds the chart's data source one slice at a time, and only at its last step
 * enables click listening and the legend. render hands the canvas to the chart. A finger lift goes
 * to triggerClick, which selects the touched slice, draws a focus arc and a tooltip, and
 * refreshes. Slice data IDs match chartData indexes.
 */
package com.welravia.z.sunshinemanage.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.welravia.z.sunshinemanage.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

public class AlarmChartView extends DemoView {
    private String TAG = "PieChart02View";
    private PieChart chart = new PieChart();
    /**
     * Slices are kept in insertion order, so the data ID the chart reports for a tapped slice is
     * its index here.
     */
    private LinkedList<PieData> chartData = new LinkedList<PieData>();
    Paint mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlarmChartView(Context context) {
        super(context);
        initView();
    }

    public AlarmChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlarmChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.bindTouch(this, chart);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart's drawing range follows the view size, so a resize re-lays out the pie.
        chart.setChartRange(w, h);
    }

    public void chartRender() {
        try {

            chart.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);

            //设置标签的线条上的折点样子
            chart.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);

            //同步标签文字和引导线的颜色
            chart.syncLabelColor();

            //同步标签和折线点的颜色
            chart.syncLabelPointColor();

            // Padding of 60, 65, 60 and 50 dp, converted to pixels for the screen density.
            int[] margins = new int[]{DensityUtil.dip2px(getContext(), 60),
                    DensityUtil.dip2px(getContext(), 65),
                    DensityUtil.dip2px(getContext(), 60),
                    DensityUtil.dip2px(getContext(), 50)};
            chart.setPadding(margins[0], margins[1], margins[2], margins[3]);


            chart.setTitle("今日告警统计");
            chart.getPlotTitle().getTitlePaint().setTextSize(UIUtils.sp2px(14));
            chart.getLabelPaint().setTextSize(UIUtils.sp2px(7));
            //去除渐变色
            chart.hideGradient();
            //去除拖动
            chart.disablePanMode();
        } catch (Exception e) {
            // Styling errors are logged and swallowed, so the chart keeps any settings applied
            // before the failure.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Each non-empty argument is read as "count,share". The count is appended to the slice label
     * and the share becomes the slice value, so "3,25" gives label 违规置物3 with value 25. Null or
     * empty arguments add no slice, and clearing first makes each call replace the previous data.
     */
    public void setChartData(String weiguizhiwu, String diyurucin, String zhuangbuguifan, String wuwandaihat) {
        chartData.clear();
        if (!TextUtils.isEmpty(weiguizhiwu)) {
            PieData item = new PieData("违规置物", "违规置物" + weiguizhiwu.split(",")[0], Double.valueOf(weiguizhiwu.split(",")[1]), Color.parseColor("#FE6F67"));
            chartData.add(item);
        }
        if (!TextUtils.isEmpty(diyurucin)) {
            PieData item = new PieData("区域入侵", "区域入侵" + diyurucin.split(",")[0], Double.valueOf(diyurucin.split(",")[1]), Color.parseColor("#FFBB29"));
            chartData.add(item);
        }
        if (!TextUtils.isEmpty(zhuangbuguifan)) {
            PieData item = new PieData("着装不规范", "着装不规范" + zhuangbuguifan.split(",")[0], Double.valueOf(zhuangbuguifan.split(",")[1]), Color.parseColor("#23DB9B"));
            chartData.add(item);
        }
        if (!TextUtils.isEmpty(wuwandaihat)) {
            PieData item = new PieData("无佩戴厨师帽", "无佩戴厨师帽" + wuwandaihat.split(",")[0], Double.valueOf(wuwandaihat.split(",")[1]), Color.parseColor("#299CFF"));
            chartData.add(item);
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only a finger lift counts as a click, and returning true for every event keeps the whole
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }
        return true;
    }


    //触发监听
    private void triggerClick(float x, float y) {
        // Taps are ignored until the last step of chartAnimation activates item-click listening.
        if (!chart.getListenItemClickStatus()) return;
        ArcPosition record = chart.getPositionRecord(x, y);
        // The transparent filler slice added when the shares sum to less than 100 has no entry in chartData.
        if (null == record || record.getDataID() >= chartData.size()) return;
        PieData iData = chartData.get(record.getDataID());
        // Selects the touched slice and clears the others. If the touched slice is already
        // selected, the loop stops there, keeping it selected and leaving later slices as they
        // were. For example, with slice 2 selected, tapping slice 1 leaves only 1 selected, while
        // tapping slice 2 again clears 0 and 1, then breaks.
        for (int i = 0; i < chartData.size(); i++) {
            PieData _pData = chartData.get(i);
            if (i == record.getDataID()) {
                if (_pData.getSelected()) {
                    break;
                } else {
                    _pData.setSelected(true);
                }
            } else {
                _pData.setSelected(false);
            }
        }
        // The focus arc follows the slice's selected flag and is outlined in translucent green, 5
        // pixels wide.
        chart.showFocusArc(record, iData.getSelected());
        chart.getFocusPaint().setStyle(Paint.Style.STROKE);
        chart.getFocusPaint().setStrokeWidth(5);
        chart.getFocusPaint().setColor(Color.GREEN);
        chart.getFocusPaint().setAlpha(100);

        this.mPaintToolTip.setColor(Color.RED);
        chart.getToolTip().setCurrentXY(x, y);
        chart.getToolTip().addToolTip(" key:" + iData.getKey() + " Label:" + iData.getLabel(), this.mPaintToolTip);

        refreshChart();
    }

    /**
     * Sleeps 150 ms per slice and redraws through postInvalidate, which may be called off the UI
     * thread; four slices take about 600 ms.
     */
    public void chartAnimation() {
        try {
            //动画
            int maxCount = chartData.size();
            for (int i = 0; i < maxCount; i++) {
                Thread.sleep(150);

                ArrayList<PieData> animationData = new ArrayList<PieData>();
                float currentPercentage = 0f;
                // Step i shows slices 0 to i plus a nearly transparent filler that brings the
                // total to 100. With shares 25, 40 and 35, the steps are 25 plus filler 75, then
                // 25 and 40 plus filler 35, then all three plus filler 0.
                for (int j = 0; j <= i; j++) {
                    animationData.add(chartData.get(j));
                    currentPercentage = (float) MathHelper.getInstance().add(currentPercentage, chartData.get(j).getPercentage());
                }
                //补位透明
                animationData.add(new PieData("", "",
                        MathHelper.getInstance().sub(100, currentPercentage),
                        Color.argb(1, 0, 0, 0)));
                chart.setDataSource(animationData);
                if (maxCount - 1 == i) {
                    //激活点击监听
                    chart.ActiveListenItemClick();
                    chart.showClikedFocus();
                    chart.disablePanMode();
                    //显示图例
                    PlotLegend legend = chart.getPlotLegend();
                    legend.show();
                    legend.setHorizontalAlign(XEnum.HorizontalAlign.CENTER);
                    legend.setVerticalAlign(XEnum.VerticalAlign.BOTTOM);
                    legend.showBox();
                }
                this.postInvalidate();
            }
        } catch (Exception e) {
            // Any exception, including an InterruptedException from sleep, ends the animation and
            // sets the thread's interrupt flag.
            Thread.currentThread().interrupt();
        }
    }
}
