/*
 * Drives the home tab through the device and platform fixtures from AppTestBase. After login it
 * checks the default city, the first shops and the self-advancing banner. It then adds shops and
 * pulls to refresh, searches, and opens shop and browser screens from the home entries. Finally it
 * follows the tab shortcuts and picks another city through the side letter bar. Each open is
 * paired with a close before the next tap, because both helpers expect MainActivity to be the
 * screen under the one opened.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welravia.z.cityselect.CityPickerActivity;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.ui.activity.BrowserActivity;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.OperateDataActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.activity.StatisticsViolationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTestBase {

    private RecyclerView list() {
        return (RecyclerView) device.find("home_business_list_rv");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Taps a target, given either as a view id name or as a visible label, then waits until the
     * top activity is an instance of screen and returns it. Callers can then read that activity's
     * launch intent.
     */
    private Activity open(String target, Class<?> screen) {
        device.tap(target);
        assertTrue(device.waitFor(() -> screen.isInstance(device.top())));
        return device.top();
    }

    /**
     * Finishes the top screen and waits for MainActivity to come back, so the next tap is aimed at
     * the home tab and not at a screen that is still closing.
     */
    private void close() {
        device.top().finish();
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    @Test
    public void homeTab() {
        login();
        assertEquals("福州", text("home_city"));
        // Polled rather than read at once, because the list fills from the platform after login.
        // Five rows are expected for the default city.
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 5));
        ViewPager banner = (ViewPager) device.find("home_banner_vp");
        // The banner moves on its own: starting from page, it must reach page + 1 (for example 0
        // then 1) without any touch.
        int page = banner.getCurrentItem();
        assertTrue(device.waitFor(() -> banner.getCurrentItem() == page + 1));

        // Adds seven deep copies of shop 1 with merchant ids 7 to 13 and new names. The stored
        // shop 1 stays unchanged. Although seven shops are added to the five shown, the refresh is
        // expected to show ten rows.
        for (int i = 7; i < 14; i++) {
            JsonObject shop = platform.findBy("shops", "merchantId", "1").deepCopy();
            shop.addProperty("merchantId", i);
            shop.addProperty("merchantName", "新开餐厅" + i);
            platform.list("shops").add(shop);
        }
        // Passing true is the pull-down refresh; the news tests pass false for a pull-up that
        // loads more.
        device.pull("home_refresh", true);
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 10));

        // An empty search must only toast and must not open results, so the last toast is checked.
        device.search("home_seacrch_content");
        assertEquals("请先输入搜索内容", device.toasts.get(device.toasts.size() - 1));
        device.type("home_seacrch_content", "台江");
        device.search("home_seacrch_content");
        // The results appear in a second window, and the shop is tapped there.
        assertTrue(device.waitFor(() -> device.windows().size() == 2));
        open("台江区好味餐厅", ShopDetailActivity.class);
        assertEquals("台江区好味餐厅", text("titleTv"));
        close();
        // Clearing the text closes the results window, leaving only the main one.
        device.type("home_seacrch_content", "");
        assertTrue(device.waitFor(() -> device.windows().size() == 1));
        open("鼓楼区阳光食堂", ShopDetailActivity.class);
        assertEquals("鼓楼区阳光食堂", text("titleTv"));
        close();
        // Browser entries are checked by the url extra of the intent that started the screen, not
        // by page content.
        assertEquals("http://www.12315.cn/", open("12315", BrowserActivity.class).getIntent().getStringExtra("url"));
        close();
        assertEquals("http://www.samr.gov.cn/", open("市场监管", BrowserActivity.class).getIntent().getStringExtra("url"));
        close();
        open("违规统计", StatisticsViolationActivity.class);
        close();
        open("运营数据", OperateDataActivity.class);
        close();

        // Tapping 更多 selects the list tab. Tapping the banner both toasts and selects the news
        // tab, so the home tab is tapped again after each.
        device.tap("更多");
        assertTrue(device.find("main_tab_list").isSelected());
        device.tap("main_tab_home");
        device.tap("home_banner_vp");
        assertEquals("点击了广告栏", device.toasts.get(device.toasts.size() - 1));
        assertTrue(device.find("main_tab_news").isSelected());
        device.tap("main_tab_home");

        device.tap("home_city");
        assertTrue(device.top() instanceof CityPickerActivity);
        View bar = device.find("side_letter_bar");
        // Treats the bar as 26 equal letter cells. For example, 23.5 / 26 of the height is the
        // middle of the zero-based cell 23, the letter X. The touch is sent as a down and an up at
        // that height, at the bar's horizontal centre.
        float y = bar.getHeight() * 23.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Gives the city list time to move before 厦门市 is tapped by its label.
        device.settle(100);
        device.tap("厦门市");
        assertEquals("厦门市", text("home_city"));
        // The new city has one shop, so the list shrinks to one row. The list tab then shows the
        // same city name, so the choice reaches both tabs.
        assertTrue(device.waitFor(() -> list().getAdapter().getItemCount() == 1));
        device.tap("main_tab_list");
        assertEquals("厦门市", text("city_name"));
    }
}
