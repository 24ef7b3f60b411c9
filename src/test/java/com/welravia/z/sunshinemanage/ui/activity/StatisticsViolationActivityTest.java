/*
 * Checks the violation statistics screen against the platform's data: the counters, the pie of
 * today's alarm types, the seven-point series per type and the top list of merchants. Chart
 * contents are read from private fields of `AlarmChartView` and `SeriesChartView` by reflection,
 * and the top list from its adapter. `open` must run first in each test, because it waits until
 * the spinner and top list are loaded and can switch to one merchant.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.adpater.StatisticViolateAdapter;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;
import com.welravia.z.sunshinemanage.widget.chart.AlarmChartView;
import com.welravia.z.sunshinemanage.widget.chart.SeriesChartView;

import org.junit.Test;
import org.xclcharts.chart.LineData;
import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StatisticsViolationActivityTest extends AppTestBase {

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> cls, Object o, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private List<PieData> slices() throws Exception {
        return field(AlarmChartView.class, device.top().findViewById(R.id.statis_alram), "chartData");
    }

    private List<String> labels() throws Exception {
        List<String> labels = new ArrayList<>();
        for (PieData slice : slices()) {
            // Each label is rendered as name plus count, then `=`, then the slice's percentage.
            // For counts 1, 1, 2 and 2 out of 6, this gives 16.67, 16.67, 33.33 and 33.33.
            labels.add(slice.getLabel() + "=" + slice.getPercentage());
        }
        return labels;
    }

    private List<StatisticViolationEntity.BodyBeanXXX.AlarmMerchantTopVmsBean.BodyBean> top() {
        StatisticViolateAdapter adapter = (StatisticViolateAdapter) ((RecyclerView) device.top().findViewById(R.id.statis_top)).getAdapter();
        // Before the first response the adapter can be `null`. An empty list is returned instead,
        // so polling conditions can call `top()` safely.
        return adapter == null ? new ArrayList<>() : adapter.getData();
    }

    private List<Double> series(String type) throws Exception {
        List<LineData> chartData = field(SeriesChartView.class, device.top().findViewById(R.id.statis_anyalse), "chartData");
        // Returns the values of the line whose key equals `type`, or `null` when no line has that
        // key.
        for (LineData line : chartData) {
            if (line.getLineKey().equals(type)) {
                return line.getLinesData();
            }
        }
        return null;
    }

    /** Opens the screen and, when merchantId is given, chooses that merchant in the spinner. */
    private void open(Integer merchantId) {
        device.start(".ui.activity.StatisticsViolationActivity", null);
        Spinner spinner = (Spinner) device.find("statis_marchint_spinner");
        // Both conditions are awaited, so the merchant list and the first statistics load have
        // both arrived before anything is selected or read.
        assertTrue(device.waitFor(() -> spinner.getAdapter() != null && !top().isEmpty()));
        if (merchantId != null) {
            // The spinner's first selection reloads all merchants; its answer comes first.
            device.settle(500);
            // The loop does not stop at a match, so if two items share the id, the last one is
            // selected.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (((SpinnerEntity.BodyBean) spinner.getItemAtPosition(i)).getMerchantId() == merchantId) {
                    spinner.setSelection(i);
                }
            }
            String name = platform.findBy("shops", "merchantId", String.valueOf(merchantId)).get("merchantName").getAsString();
            // The wait ends when the top list shows only the chosen merchant, or is empty when
            // that merchant had no alarms, as with merchant 4.
            assertTrue(device.waitFor(() -> top().isEmpty() || (top().size() == 1 && top().get(0).getMerchantNodeName().equals(name))));
        }
        // Gives the charts time to be filled and drawn before the tests read them.
        device.settle(800);
    }

    @Test
    public void allMerchantsCountersTodaysPieSeriesAndTopFive() throws Exception {
        login();
        open(null);
        Spinner spinner = (Spinner) device.find("statis_marchint_spinner");
        // The spinner holds one extra first entry, the all-merchants choice, ahead of the
        // platform's shops.
        assertEquals(1 + platform.list("shops").size(), spinner.getCount());
        assertEquals("全部", ((SpinnerEntity.BodyBean) spinner.getItemAtPosition(0)).getMerchantName());

        assertEquals("1", text("statis_cap_count_yes"));
        assertEquals("1", text("statis_cloth_count_yes"));
        assertEquals("1", text("statis_forbind_count_yes"));
        assertEquals("2", text("statis_good_count_yes"));
        assertEquals(Arrays.asList("违规置物1=16.67", "区域入侵1=16.67", "着装不规范2=33.33", "无佩戴厨师帽2=33.33"), labels());
        assertEquals(7, series("无佩戴厨师帽").size());
        assertEquals(1, top().get(0).getOrder());
        assertEquals("鼓楼区阳光食堂", top().get(0).getMerchantNodeName());

        PieChart chart = field(AlarmChartView.class, device.top().findViewById(R.id.statis_alram), "chart");
        // The pie only reacts to taps once click listening is on, so the tap must wait for it.
        assertTrue(device.waitFor(chart::getListenItemClickStatus));
        device.settle(200);
        // The slices' places are known once drawn, as on a screen.
        View pie = device.find("statis_alram");
        pie.draw(new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888)));
        // The slice under the view's centre is recorded. After the tap, that slice alone must be
        // marked selected.
        int tapped = chart.getPositionRecord(pie.getWidth() / 2f, pie.getHeight() / 2f).getDataID();
        device.tap("statis_alram");
        for (int i = 0; i < slices().size(); i++) {
            assertEquals(i == tapped, slices().get(i).getSelected());
        }
    }

    @Test
    public void sharesAreTheSameWhereCommasMarkDecimals() throws Exception {
        Locale before = Locale.getDefault();
        // A German default locale formats decimals with commas. The labels must still read 16.67,
        // which shows the percentages do not follow the default locale. The old locale is restored
        // in `finally` so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            login();
            open(null);
            assertEquals(Arrays.asList("违规置物1=16.67", "区域入侵1=16.67", "着装不规范2=33.33", "无佩戴厨师帽2=33.33"), labels());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void anotherMerchantReloadsEverythingForIt() throws Exception {
        open(6);
        // For merchant 6, the plain counters and the `_yes` counters hold different values. For
        // example, the hat count is 2 on one and 0 on the other.
        assertEquals("2", text("statis_cap_count"));
        assertEquals("3", text("statis_cloth_count"));
        assertEquals("2", text("statis_forbind_count"));
        assertEquals("3", text("statis_good_count"));
        assertEquals("0", text("statis_cap_count_yes"));
        assertEquals("2", text("statis_good_count_yes"));
        assertEquals(10, top().get(0).getAlarmTimes());
        // Merchant 6 has 0, 1, 1 and 0 alarms today, so the two non-empty types each take 1 of 2,
        // which is 50.0.
        assertEquals(Arrays.asList("违规置物0=0.0", "区域入侵1=50.0", "着装不规范1=50.0", "无佩戴厨师帽0=0.0"), labels());
    }

    @Test
    public void eachTypeLabelFillsItsOwnSeries() throws Exception {
        open(6);
        // Each type's key has its own seven values. A day with two alarms of one type, as in the
        // last line, shows 2.0.
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0), series("无佩戴厨师帽"));
        assertEquals(Arrays.asList(0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 1.0), series("着装不规范"));
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0), series("进入禁止区"));
        assertEquals(Arrays.asList(1.0, 0.0, 0.0, 0.0, 0.0, 2.0, 0.0), series("违规置物"));
    }

    @Test
    public void noAlarmTodayGivesFourEqualQuarters() throws Exception {
        open(4);
        assertTrue(top().isEmpty());
        // With no alarms at all, the pie still shows four slices of 25.0 each rather than dividing
        // by zero.
        assertEquals(Arrays.asList("违规置物0=25.0", "区域入侵0=25.0", "着装不规范0=25.0", "无佩戴厨师帽0=25.0"), labels());
    }

    @Test
    public void aServerErrorIsToldAndEndsTheProgress() {
        // The failure is armed before the screen starts, so the very first statistics request
        // fails. The error toast must then appear and the header progress view must be hidden.
        platform.failNext("violation/violation-statistics");
        device.start(".ui.activity.StatisticsViolationActivity", null);
        assertTrue(device.waitFor(() -> device.toasts.contains("数据解析异常")));
        assertEquals(View.GONE, device.top().findViewById(R.id.head_progress).getVisibility());
    }
}
