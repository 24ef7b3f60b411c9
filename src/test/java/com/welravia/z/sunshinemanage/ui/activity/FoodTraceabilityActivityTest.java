/*
 * Walks the traceability menu by tapping each of its three entries in turn. The screen each one
 * opens is checked and closed with its own back button. The menu must be on top again before the
 * next tap. The third entry opens the in-app browser, whose title and last loaded URL are read
 * from the WebView shadow. The menu's own back button must then leave no activity at all.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoodTraceabilityActivityTest extends AppTestBase {

    @Test
    public void entriesOpenTheirScreensAndBackCloses() {
        device.start(".ui.activity.FoodTraceabilityActivity", null);
        device.tap("food_t_huawei");
        assertTrue(device.waitFor(() -> device.top() instanceof OneCodeActivity));
        device.tap("head_back");
        assertTrue(device.waitFor(() -> device.top() instanceof FoodTraceabilityActivity));

        device.tap("food_t_mintian");
        assertTrue(device.waitFor(() -> device.top() instanceof MinTianActivity));
        device.tap("head_back");
        assertTrue(device.waitFor(() -> device.top() instanceof FoodTraceabilityActivity));

        device.tap("food_t_yonghui");
        assertTrue(device.waitFor(() -> device.top() instanceof BrowserActivity));
        assertEquals("永辉集团", ((TextView) device.find("browser_title")).getText().toString());
        assertEquals("http://foodsafety.yonghui.cn", shadowOf((WebView) device.find("browser_webview")).getLastLoadedUrl());
        device.tap("browser_back");
        assertTrue(device.waitFor(() -> device.top() instanceof FoodTraceabilityActivity));

        // Closing the menu itself is expected to empty the activity stack, checked both by the
        // wait and by the direct assertNull.
        device.tap("head_back");
        assertTrue(device.waitFor(() -> device.top() == null));
        assertNull(device.top());
    }
}
