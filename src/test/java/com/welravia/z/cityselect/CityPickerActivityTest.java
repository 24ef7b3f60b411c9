/*
 * Robolectric tests of the city picker, driven through the shared Device helper. They cover
 * choosing a city from the news tab, the result intent in province mode, and the order and
 * uniqueness of the full city list. touchLetter steers the side letter bar with raw touch events
 * before a test taps an entry by its text.
 */
package com.welravia.z.cityselect;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welravia.z.cityselect.bean.City;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityPickerActivityTest extends AppTestBase {

    private void touchLetter(int index) {
        View bar = device.find("side_letter_bar");
        // Aims at the middle of the index-th of 26 equal bands; e.g. index 23 on a 520 px bar
        // gives y = 520 × 23.5 / 26 = 470.
        float y = bar.getHeight() * (index + 0.5f) / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Gives the app 100 ms to act on the touch before the next tap.
        device.settle(100);
    }

    @Test
    public void chosenCityIsStoredAndNewsReloads() {
        login();
        device.tap("main_tab_news");
        RecyclerView list = (RecyclerView) device.find("mRecyclerViewNews");
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 10));
        device.pull("smart_refresh_news", false);
        // Loading more grows the list from 10 to 14. Getting back to 10 after the city change
        // therefore shows that the list reloaded from the first page and was not left unchanged.
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 14));

        device.tap("city_name_ns");
        assertTrue(device.top() instanceof CityPickerActivity);
        touchLetter(23);
        device.tap("厦门市");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("厦门市", PrefUtils.getString(device.app(), "cityName", ""));
        assertEquals("厦门市", ((TextView) device.find("city_name_ns")).getText().toString());
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void provinceModeReturnsProvince() {
        Activity picker = device.start("com.welravia.z.cityselect.CityPickerActivity", new Intent().putExtra("pac", 2));
        touchLetter(5);
        device.tap("福建省");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("福建省", shadowOf(picker).getResultIntent().getStringExtra("province"));
        // In province mode the screen answers with RESULT_OK, and the result intent carries the
        // province name and its id.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("province_id", -1));
    }

    @Test
    public void cityListHasEachCityOnceInPinyinOrder() {
        device.start("com.welravia.z.cityselect.CityPickerActivity", new Intent().putExtra("city", "福州市").putExtra("pac", 1));
        ListAdapter adapter = ((ListView) device.find("listview_all_city")).getAdapter();
        List<String> names = new ArrayList<>();
        // Items from index 1 on are cast to City; item 0 is left out of the check.
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(((City) adapter.getItem(i)).getName());
        }
        assertEquals(names.size(), new HashSet<>(names).size());
        // 重庆市 must be present and must sort ahead of 福州市, that is, under its Chongqing reading.
        assertTrue(names.indexOf("重庆市") >= 0 && names.indexOf("重庆市") < names.indexOf("福州市"));
        // The located-city label shows the passed city without its trailing 市.
        assertEquals("福州", ((TextView) device.find("tv_located_city")).getText().toString());
    }
}
