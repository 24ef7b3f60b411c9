/*
 * Tests the shop list tab. The first test reads row fields for the default city, refreshes after a
 * shop is added, searches through the popup and opens shops from the results and from the list.
 * The second test changes the city by returning a result from the picker, then checks that a
 * pull-up load ends instead of staying in the loading state. Rows are read through the layout
 * manager, so only rows that are laid out can be checked; that is why position 3 is scrolled to
 * first.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListFragmentTest extends AppTestBase {

    private RecyclerView list() {
        return (RecyclerView) device.find("mRecyclerView");
    }

    /**
     * Reads a field inside one given row by resource id, because the same ids repeat in every row.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String title() {
        return ((TextView) device.find("titleTv")).getText().toString();
    }

    @Test
    public void cityShopsRefreshSearchAndOpen() {
        login();
        device.tap("main_tab_list");
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 5));
        assertEquals("福州", ((TextView) device.find("city_name")).getText().toString());
        // findViewByPosition gives null for rows that are not laid out. Row 0 is on screen right
        // after the load.
        View row = list().getLayoutManager().findViewByPosition(0);
        assertEquals("鼓楼区阳光食堂", text(row, R.id.titleTv));
        assertEquals("A", text(row, R.id.num_evaluation));
        assertEquals("2台", text(row, R.id.ipc_count));
        assertEquals("福州市鼓楼区五四路100号", text(row, R.id.item_shop_address));
        assertEquals("JY13501020001", text(row, R.id.item_shop_license_tv));
        list().scrollToPosition(3);
        device.settle(100);
        row = list().getLayoutManager().findViewByPosition(3);
        assertEquals("晋安区实验幼儿园食堂", text(row, R.id.titleTv));
        assertEquals("C", text(row, R.id.num_evaluation));
        // A shop without a licence number is expected to show 无 in the licence field.
        assertEquals("无", text(row, R.id.item_shop_license_tv));

        // A copy of shop 6 with id 7 and city 福州市 belongs to the current city, so the refresh must
        // grow the list from 5 to 6 rows.
        JsonObject opened = platform.findBy("shops", "merchantId", "6").deepCopy();
        opened.addProperty("merchantId", 7);
        opened.addProperty("merchantName", "闽侯县新开餐厅");
        opened.addProperty("cityName", "福州市");
        platform.list("shops").add(opened);
        device.pull("smart_refresh", true);
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 6));

        device.search("searchContentEt");
        assertEquals("请先输入搜索内容", device.toasts.get(device.toasts.size() - 1));
        device.type("searchContentEt", "台江");
        device.search("searchContentEt");
        // Both conditions are awaited together: the popup window has opened and the list holds a
        // single row.
        assertTrue(device.waitFor(() -> device.windows().size() == 2 && list().getAdapter().getItemCount() == 1));
        device.tap("台江区好味餐厅");
        assertTrue(device.waitFor(() -> device.top() instanceof ShopDetailActivity));
        assertEquals("台江区好味餐厅", title());
        device.top().finish();
        // Requiring MainActivity and a single window shows that coming back from the detail also
        // closes the search popup.
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity && device.windows().size() == 1));

        device.tap("鼓楼区阳光食堂");
        assertTrue(device.waitFor(() -> device.top() instanceof ShopDetailActivity));
        assertEquals("鼓楼区阳光食堂", title());
        device.top().finish();
        // Lets the finish complete before the test ends.
        device.settle(100);
    }

    @Test
    public void pullUpAfterCityChangeEndsTheLoad() {
        login();
        device.tap("main_tab_list");
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 5));
        device.tap("city_name");
        // Skips the picker UI. The picker is finished with RESULT_OK and a city extra, and the
        // list tab is expected to reload for 厦门市.
        Activity picker = device.top();
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra("city", "厦门市"));
        picker.finish();
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 1));
        // With one shop in the city, a pull-up has nothing more to load. isLoading must be false
        // after 500 ms, showing the load was ended.
        device.pull("smart_refresh", false);
        device.settle(500);
        assertFalse(((SmartRefreshLayout) device.find("smart_refresh")).isLoading());
    }
}
