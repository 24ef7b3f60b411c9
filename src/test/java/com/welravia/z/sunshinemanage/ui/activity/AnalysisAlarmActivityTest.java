/*
 * Tests the alarm record screen for a deviceId extra. It covers paging with a 10-item first page,
 * asking again for a failed page, refreshing back to page one, and a picture preview on tap. It
 * also covers how the screen ends for a bad device id (it closes), an unknown device (error state)
 * and a device with no records (empty state).
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.widget.MultiStateView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AnalysisAlarmActivityTest extends AppTestBase {

    private RecyclerView list() {
        return (RecyclerView) device.find("mRecyclerView");
    }

    @Test
    public void recordListsPagesAndRefreshes() {
        device.start(".ui.activity.AnalysisAlarmActivity", new Intent().putExtra("deviceId", 101));
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 10));
        assertNotNull(device.find("告警记录"));
        // A failed page 2 is asked for again by the next pull.
        platform.failNext("app/alarm/list");
        device.pull("smart_refresh", false);
        device.waitMs(1000);
        // The failed load leaves the 10 items as they were.
        assertEquals(10, list().getAdapter().getItemCount());
        device.pull("smart_refresh", false);
        // The retried page adds 2, so device 101 shows 12 records in all.
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 12));
        device.pull("smart_refresh", false);
        device.waitMs(1000);
        // A further pull finds nothing more and the count stays 12.
        assertEquals(12, list().getAdapter().getItemCount());
        // pull with true puts the list back to the first 10.
        device.pull("smart_refresh", true);
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 10));

        device.tap("未穿工作服");
        assertNotNull(device.find("dialog_picpre_icon"));
    }

    @Test
    public void recordWithoutDeviceCloses() {
        device.start(".ui.activity.AnalysisAlarmActivity", new Intent().putExtra("deviceId", -1));
        assertTrue(device.toasts.contains("参数异常"));
        // deviceId -1 shows a toast and closes the screen, leaving no activity on top.
        assertNull(device.top());
    }

    @Test
    public void recordOfUnknownDeviceShowsErrorAndEmptyOneShowsEmpty() {
        device.start(".ui.activity.AnalysisAlarmActivity", new Intent().putExtra("deviceId", 999));
        MultiStateView state = (MultiStateView) device.find("state_view");
        // State 1 is expected for the unknown device 999, and state 2 for device 104, which has no
        // records.
        assertTrue(device.waitFor(() -> state.getViewState() == 1));
        device.back();
        device.start(".ui.activity.AnalysisAlarmActivity", new Intent().putExtra("deviceId", 104));
        MultiStateView empty = (MultiStateView) device.find("state_view");
        assertTrue(device.waitFor(() -> empty.getViewState() == 2));
    }
}
