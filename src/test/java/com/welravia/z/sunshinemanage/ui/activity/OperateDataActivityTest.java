/*
 * Checks the operation-data dashboard after login. Once the header progress view is GONE, the six
 * header figures are compared with fixed strings, except the alarm count, which must equal the
 * size of the platform's alarm list. Five SeriesChartView charts are checked through their
 * categories and their first line's values. These are read by reflection on the private fields
 * "chartData" and "categories". A second test fails the head call once and still expects the
 * progress hidden and the charts drawn.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.chart.SeriesChartView;

import org.junit.Test;
import org.xclcharts.chart.LineData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OperateDataActivityTest extends AppTestBase {

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Reads a private SeriesChartView field from the view with this id on the top screen. A
     * renamed field throws NoSuchFieldException, and a missing view makes Field.get throw
     * NullPointerException. The unchecked cast to T only fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(int id, String name) throws Exception {
        Field f = SeriesChartView.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(device.top().findViewById(id));
    }

    /**
     * Only the first LineData is read, so a chart with several lines is checked on its first
     * series alone.
     */
    private List<Double> values(int id) throws Exception {
        List<LineData> chartData = field(id, "chartData");
        return chartData.get(0).getLinesData();
    }

    @Test
    public void headNumbersAndFiveDatedCharts() throws Exception {
        login();
        device.start(".ui.activity.OperateDataActivity", null);
        assertTrue(device.waitFor(() -> device.top().findViewById(R.id.head_progress).getVisibility() == View.GONE));

        assertEquals("50%", text("operate_merchant"));
        assertEquals("5/6", text("operate_device"));
        assertEquals("1286", text("operate_public"));
        assertEquals("37/35", text("operate_complaint"));
        assertEquals("96%", text("operate_regulatory"));
        assertEquals(String.valueOf(platform.list("alarms").size()), text("operate_alarm"));

        // The public and complaint charts carry five dated points and the merchant and device
        // charts four, each labelled month plus day.
        assertEquals(Arrays.asList("6月1", "6月2", "6月3", "6月4", "6月5"), field(R.id.op_thepublic, "categories"));
        assertEquals(Arrays.asList(40.0, 22.0, 30.0, 35.0, 15.0), values(R.id.op_thepublic));
        assertEquals(Arrays.asList(6.0, 9.0, 4.0, 7.0, 11.0), values(R.id.op_cp));
        assertEquals(Arrays.asList("6月1", "6月2", "6月3", "6月4"), field(R.id.op_merchant, "categories"));
        assertEquals(Arrays.asList(98.0, 100.0, 95.0, 100.0), values(R.id.op_merchant));
        assertEquals(Arrays.asList(92.0, 88.0, 95.0, 90.0), values(R.id.op_device));
        assertEquals(Arrays.asList(60.0, 71.0, 80.0, 75.0, 90.0), values(R.id.op_rrport));
    }

    @Test
    public void aFailedHeadStillEndsTheProgressAndDrawsTheCharts() throws Exception {
        login();
        // failNext arms one failure of the head request only, so the progress must hide and the
        // charts must fill even though the head call failed.
        platform.failNext("app/overview/getOverviewHead");
        device.start(".ui.activity.OperateDataActivity", null);
        assertTrue(device.waitFor(() -> device.top().findViewById(R.id.head_progress).getVisibility() == View.GONE));
        assertEquals(Arrays.asList(40.0, 22.0, 30.0, 35.0, 15.0), values(R.id.op_thepublic));
    }
}
