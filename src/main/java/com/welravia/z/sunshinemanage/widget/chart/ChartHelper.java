package com.welravia.z.sunshinemanage.widget.chart;

import android.graphics.Color;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xclcharts.chart.PointD;

/**
 * Gives the screens' chart views their data and draws them. Called on the main thread.
 */
public class ChartHelper {

    /**
     * Each argument is "count,percent". The slices appear one by one.
     */
    public static void setAlarmChart(final AlarmChartView view, String possession, String forbidden, String chefHat, String dress) {
        // setChartData takes the dress slice before the chef-hat one, so the last two are swapped.
        view.setChartData(possession, forbidden, dress, chefHat);
        view.chartRender();
        // chartAnimation sleeps between slices, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                view.chartAnimation();
            }
        }).start();
    }

    public static void setAnlayseType(AnyalseTypeChartView view, List<String> categories, List<PointD> cap, List<PointD> mask, List<PointD> forbidden, List<PointD> good) {
        List<LineData> chartData = new LinkedList<>();
        chartData.add(new LineData("无佩戴厨师帽", values(cap), Color.parseColor("#299CFF")));
        chartData.add(new LineData("着装不规范", values(mask), Color.parseColor("#23DB9B")));
        chartData.add(new LineData("进入禁止区", values(forbidden), Color.parseColor("#FFBB29")));
        chartData.add(new LineData("违规置物", values(good), Color.parseColor("#FE6F67")));
        view.setChartData("违规类型分析", categories, chartData, Double.NaN);
        view.chartRender();
    }

    public static void setThePublicChart(ThePublicChartView view, List<String> labels, List<Double> values) {
        setDateChart(view, "公众互动", labels, values, Color.parseColor("#299CFF"), Double.NaN);
    }

    public static void setComplaintChart(ComplaintChartView view, List<String> labels, List<Double> values) {
        setDateChart(view, "投诉举报", labels, values, Color.parseColor("#FE6F67"), Double.NaN);
    }

    public static void setMerchantChart(MerchantChartView view, List<String> labels, List<Double> values) {
        setDateChart(view, "商家评级(%)", labels, values, Color.parseColor("#23DB9B"), 100);
    }

    public static void setDeviceChart(DeviceChartView view, List<String> labels, List<Double> values) {
        setDateChart(view, "设备完好率(%)", labels, values, Color.parseColor("#FFBB29"), 100);
    }

    public static void setRegulatoryReportChart(RegulatoryReportChartView view, List<String> labels, List<Double> values) {
        setDateChart(view, "监管报告合格率(%)", labels, values, Color.parseColor("#5769CC"), 100);
    }

    private static void setDateChart(SeriesChartView view, String title, List<String> labels, List<Double> values, int color, double axisMax) {
        LineData line = new LineData("", values, color);
        line.setLabelVisible(true);
        List<LineData> chartData = new LinkedList<>();
        chartData.add(line);
        view.setChartData(title, labels, chartData, axisMax);
        view.chartRender();
    }

    /**
     * The points' values in their order; point i sits under category i.
     */
    private static List<Double> values(List<PointD> points) {
        List<Double> values = new LinkedList<>();
        for (PointD point : points) {
            values.add(point.y);
        }
        return values;
    }
}
