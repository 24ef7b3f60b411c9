/*
 * Exercises the paged shop-code list. Helpers add extra shops to the platform's "shops" list by
 * copying shop 1, and read the adapter's data back as a set of unique names. One test leaves
 * exactly one full page and checks that the empty following page keeps the list and stops further
 * requests. The other checks paging, refresh back to page one, opening a shop's code page in the
 * browser, and the toast for a listed shop without a code.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.ui.adpater.ShopListAdapter;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OneCodeActivityTest extends AppTestBase {

    private ShopListAdapter adapter() {
        return (ShopListAdapter) ((RecyclerView) device.find("mRecyclerView")).getAdapter();
    }

    /** Shop names listed, each once, or an empty set when one is listed twice. */
    private Set<String> names() {
        Set<String> names = new HashSet<>();
        for (ShopEntity.BodyBean shop : adapter().getData()) {
            // Set.add returns false on a repeat, so a row appended twice makes the result empty;
            // every size wait below then fails instead of counting a duplicate.
            if (!names.add(shop.getMerchantName())) {
                return new HashSet<>();
            }
        }
        return names;
    }

    /**
     * Adds ids 7 through last inclusive, or nothing when last is below 7. For example addShops(12)
     * adds six shops, and the first test then sees exactly ten rows, while addShops(14) adds eight
     * and the second test sees twelve.
     */
    private void addShops(int last) {
        for (int id = 7; id <= last; id++) {
            // deepCopy keeps the stored shop 1 unchanged when the copy's id, name and qr URL are
            // overwritten; each copy's qr URL is built from the platform base.
            JsonObject shop = platform.findBy("shops", "merchantId", "1").deepCopy();
            shop.addProperty("merchantId", id);
            shop.addProperty("merchantName", "福州一码通餐厅" + id);
            shop.addProperty("qrCode", platform.base() + "qr/" + id);
            platform.list("shops").add(shop);
        }
    }

    @Test
    public void emptyPageAfterAFullOneKeepsTheList() {
        addShops(12);
        device.start(".ui.activity.OneCodeActivity", null);
        assertTrue(device.waitFor(() -> adapter().getItemCount() == 10));
        device.pull("smart_refresh", false);
        device.waitMs(500);
        // After the empty page the state view must still report state 0, the same list view with
        // its ten rows.
        assertEquals(0, ((com.welravia.z.sunshinemanage.widget.MultiStateView) device.find("state_view")).getViewState());
        // It was the last page: a further pull-up asks for nothing (a request would fail here).
        platform.failNext("app/merchant/getMerchantQrCodeList");
        // Toasts are counted before the pull-up: the armed failure would add a toast, so an
        // unchanged count shows no request was made.
        int toasts = device.toasts.size();
        device.waitMs(2000);
        device.pull("smart_refresh", false);
        device.waitMs(500);
        assertEquals(toasts, device.toasts.size());
    }

    @Test
    public void cityShopsWithCodePagedAndOpened() throws Exception {
        addShops(14);
        device.start(".ui.activity.OneCodeActivity", null);
        assertTrue(device.waitFor(() -> adapter().getItemCount() == 10));
        device.pull("smart_refresh", false);
        // Ten from page one plus two from page two; shop 3, later served without a code, must not
        // be among them.
        assertTrue(device.waitFor(() -> names().size() == 12));
        assertTrue(!names().contains("仓山区康民药店") && !names().contains("思明区鹭岛餐馆"));
        device.waitMs(2000);
        device.pull("smart_refresh", false);
        device.waitMs(500);
        // A third pull-up after the short second page must not add rows.
        assertEquals(12, names().size());

        // A pull-down refresh replaces the list with page one, so the size drops to ten, and the
        // next pull-up brings it back to twelve.
        device.pull("smart_refresh", true);
        assertTrue(device.waitFor(() -> names().size() == 10));
        device.waitMs(2000);
        device.pull("smart_refresh", false);
        assertTrue(device.waitFor(() -> names().size() == 12));
        device.waitMs(2000);

        device.tap("鼓楼区阳光食堂");
        assertTrue(device.waitFor(() -> device.top() instanceof BrowserActivity));
        assertEquals("鼓楼区阳光食堂", ((TextView) device.find("browser_title")).getText().toString());
        String url = shadowOf((WebView) device.find("browser_webview")).getLastLoadedUrl();
        assertEquals(platform.base() + "qr/1", url);
        // Fetches the code URL directly to confirm the platform serves a page naming the shop; the
        // "\\A" delimiter makes Scanner return the whole body as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("鼓楼区阳光食堂"));
        }
        device.tap("browser_back");
        assertTrue(device.waitFor(() -> device.top() instanceof OneCodeActivity));

        // A platform that lists a shop without its code.
        platform.route("app/merchant/getMerchantQrCodeList", call -> {
            JsonArray shops = new JsonArray();
            shops.add(platform.findBy("shops", "merchantId", "3"));
            return shops;
        });
        device.pull("smart_refresh", true);
        assertTrue(device.waitFor(() -> names().size() == 1));
        device.tap("仓山区康民药店");
        assertEquals("参数异常", device.toasts.get(device.toasts.size() - 1));
        assertTrue(device.top() instanceof OneCodeActivity);
    }
}
