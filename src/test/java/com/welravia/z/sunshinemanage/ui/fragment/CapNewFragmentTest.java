/*
 * Checks the map tab of the main screen: markers for the city's shops, their icons, grouping of
 * shops at equal coordinates, the info card, the bottom sheet for a group, search and a city
 * change. Each marker view carries in its tag a Baidu `Marker` whose extras hold the
 * `MarkerEntity` listing its shops; `marker` and `shops` use this to find views by shop name.
 * Native graphics mode gives the icon bitmaps real pixels, so selection state is checked through
 * the pixel colours compared against the three constants.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.model.MarkerEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapNewFragmentTest extends AppTestBase {

    /**
     * These opaque ARGB values are compared with `getPixel`. The first is for the middle of a shop
     * picture; the other two are for the pixel four rows from the top of a badge, unselected and
     * selected.
     */
    private static final int PICTURE = 0xFF2196F3;
    private static final int BADGE = 0xFF0A91D4;
    private static final int BADGE_SELECTED = 0xFFFF6D00;

    private MapView map;

    private void openMap(int markers) {
        login();
        device.tap("main_tab_map");
        map = (MapView) device.find("bmapView");
        // Markers appear only after the shops load, so this waits for exactly the expected number
        // of marker views.
        assertTrue(device.waitFor(() -> map.getChildCount() == markers));
    }

    /** The marker holding the named shop. */
    private View marker(String shopName) {
        // Returns the first marker whose shop list contains the name, or `null` when none does.
        for (int i = 0; i < map.getChildCount(); i++) {
            for (ShopEntity.BodyBean shop : shops(map.getChildAt(i))) {
                if (shop.getMerchantName().equals(shopName)) {
                    return map.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static List<ShopEntity.BodyBean> shops(View marker) {
        return ((MarkerEntity) ((Marker) marker.getTag()).getExtraInfo().getSerializable("marker_entity")).getmList();
    }

    private static Bitmap icon(View marker) {
        return bitmap(((ImageView) marker).getDrawable());
    }

    private static Bitmap bitmap(Drawable drawable) {
        // Returns `null` for any drawable that is not a bitmap. The picture check polls until a
        // bitmap is present.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The colour at the middle of the icon, y pixels from its top. */
    private static int colour(Bitmap b, int y) {
        return b.getPixel(b.getWidth() / 2, y);
    }

    private Bitmap mipmap(int id) {
        return BitmapFactory.decodeResource(device.app().getResources(), id);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private int detailShopId() {
        return ((ShopEntity.BodyBean) device.top().getIntent().getSerializableExtra("data_entity")).getMerchantId();
    }

    @Test
    public void showsTheCityShopsSearchesAndOpensThem() throws Exception {
        // Permission and a location are set before the map opens, so the map centres on that
        // location.
        device.grant();
        device.location(26.072, 119.305);
        openMap(4);
        // Centred on the stored location, shop 2's: its picture, else the icon of the shop's type.
        View shop = marker("台江区好味餐厅");
        // The marker sits at the map's centre within one pixel: its horizontal middle on the
        // centre line, and its bottom edge at the vertical centre.
        assertEquals(map.getWidth() / 2f, (shop.getLeft() + shop.getRight()) / 2f, 1);
        assertEquals(map.getHeight() / 2f, shop.getBottom(), 1);
        assertEquals(PICTURE, colour(icon(shop), icon(shop).getHeight() / 2));
        assertTrue(icon(marker("仓山区康民药店")).sameAs(mipmap(R.mipmap.drug_m_n)));
        assertTrue(icon(marker("马尾区海鲜运输站")).sameAs(mipmap(R.mipmap.transport_m_y)));
        // Shops 1 and 4 share their coordinates: one badge.
        View group = marker("鼓楼区阳光食堂");
        assertEquals(2, shops(group).size());
        // A group marker shows a badge, read at row 4 of its icon.
        assertEquals(BADGE, colour(icon(group), 4));

        // Clicking a single marker fills the info card with that shop's details, and the card's
        // picture is loaded asynchronously.
        shop.performClick();
        device.settle(300);
        assertEquals("台江区好味餐厅", text("tv_store_name"));
        assertEquals("福州市台江区八一七中路200号", text("tv_store_address"));
        assertEquals("B", text("tv_comment"));
        assertEquals("1台", text("tv_device_num"));
        assertEquals("JY13501030002", text("tv_license"));
        ImageView picture = (ImageView) device.find("iv_store_img");
        assertTrue(device.waitFor(() -> {
            Bitmap b = bitmap(picture.getDrawable());
            return b != null && colour(b, b.getHeight() / 2) == PICTURE;
        }));
        device.tap("tv_store_name");
        assertTrue(device.top() instanceof ShopDetailActivity);
        assertEquals(2, detailShopId());
        device.back();

        // The bottom sheet lists a badge's shops; after two taps a row still opens one screen.
        group.performClick();
        group.performClick();
        device.settle(300);
        // After two clicks the badge is in its selected colour and the sheet lists both shops.
        assertEquals(BADGE_SELECTED, colour(icon(group), 4));
        assertEquals(2, ((RecyclerView) device.find("recyclerview")).getAdapter().getItemCount());
        // Tapping a row opens the detail screen for shop 4. One back press returns to the main
        // screen, so only one detail screen was opened.
        device.tap("晋安区实验幼儿园食堂");
        assertTrue(device.top() instanceof ShopDetailActivity);
        assertEquals(4, detailShopId());
        device.back();
        assertTrue(device.top() instanceof MainActivity);

        device.search("et_search_key");
        // An empty search is refused with a toast.
        assertTrue(device.toasts.contains("请先输入搜索内容"));
        // Both hits share one point: the badge turns selected and the map centres on it.
        device.type("et_search_key", "食堂");
        device.search("et_search_key");
        assertTrue(device.waitFor(() -> map.getChildCount() == 4 && colour(icon(marker("晋安区实验幼儿园食堂")), 4) == BADGE_SELECTED));
        group = marker("鼓楼区阳光食堂");
        assertEquals(map.getWidth() / 2f, (group.getLeft() + group.getRight()) / 2f, 1);
        assertEquals(map.getHeight() / 2f, group.getBottom(), 1);
        device.type("et_search_key", "");
        // Clearing the search text returns the badge to its unselected colour, and all four
        // markers remain.
        assertTrue(device.waitFor(() -> map.getChildCount() == 4 && colour(icon(marker("鼓楼区阳光食堂")), 4) == BADGE));
        device.type("et_search_key", "火锅");
        device.search("et_search_key");
        // A search with no hits shows a toast and leaves the markers in place.
        assertTrue(device.toasts.contains("暂无搜索到商家"));
        assertTrue(device.waitFor(() -> map.getChildCount() == 4));

        // A city picked on the news tab reloads the markers.
        device.tap("main_tab_news");
        device.tap("city_name_ns");
        Activity picker = device.top();
        // The city is set as the picker's result before it finishes, so the news tab receives it.
        // The map then reloads with the one shop of that city.
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra("city", "厦门市"));
        picker.finish();
        device.settle(300);
        device.tap("main_tab_map");
        assertTrue(device.waitFor(() -> map.getChildCount() == 1 && marker("思明区鹭岛餐馆") != null));
    }

    @Test
    public void pictureMarkerShowsItsPictureWhenSelectedAndAfter() {
        openMap(4);
        View shop = marker("台江区好味餐厅");
        // A selected picture marker takes the height of the `food_selected` mipmap. Once another
        // marker is chosen, it shrinks but still shows the picture.
        int selected = mipmap(R.mipmap.food_selected).getHeight();
        shop.performClick();
        assertTrue(device.waitFor(() -> icon(shop).getHeight() == selected
                && colour(icon(shop), selected / 2) == PICTURE));
        marker("仓山区康民药店").performClick();
        assertTrue(device.waitFor(() -> icon(shop).getHeight() < selected
                && colour(icon(shop), icon(shop).getHeight() / 2) == PICTURE));
    }

    @Test
    public void groupsEqualCoordinateStringsAndKeepsSearchHitsSelected() {
        // The first copy keeps the coordinates of the shop at index 1, so it joins that shop's
        // marker. The second copy has its latitude set to the string `26.0720` and still gets a
        // marker of its own. This makes five markers from the four markers of the earlier test.
        JsonObject twin = platform.list("shops").get(1).getAsJsonObject().deepCopy();
        twin.addProperty("merchantId", 7);
        twin.addProperty("merchantName", "台江区好味餐厅二店");
        JsonObject written = twin.deepCopy();
        written.addProperty("merchantId", 8);
        written.addProperty("merchantName", "台江区好味餐厅三店");
        written.addProperty("latitude", "26.0720");
        platform.list("shops").add(twin);
        platform.list("shops").add(written);
        openMap(5);
        assertEquals(2, shops(marker("台江区好味餐厅二店")).size());
        assertSame(marker("台江区好味餐厅"), marker("台江区好味餐厅二店"));
        assertEquals(1, shops(marker("台江区好味餐厅三店")).size());

        // A hit shows its selected picture with its name beneath; taps elsewhere leave it so.
        device.type("et_search_key", "三店");
        device.search("et_search_key");
        // A search hit's icon is taller than the selected mipmap because the shop's name is drawn
        // beneath the picture.
        assertTrue(device.waitFor(() -> map.getChildCount() == 5
                && icon(marker("台江区好味餐厅三店")).getHeight() > mipmap(R.mipmap.food_selected).getHeight()));
        Bitmap hit = icon(marker("台江区好味餐厅三店"));
        assertEquals(PICTURE, colour(hit, mipmap(R.mipmap.food_selected).getHeight() / 2));
        marker("台江区好味餐厅三店").performClick();
        marker("仓山区康民药店").performClick();
        device.settle(300);
        // The same bitmap instance must remain after clicks on this marker and another, so the hit
        // stays in its selected look.
        assertSame(hit, icon(marker("台江区好味餐厅三店")));
        assertTrue(icon(marker("仓山区康民药店")).sameAs(mipmap(R.mipmap.drug_n_selected)));
        assertEquals(BADGE, colour(icon(marker("台江区好味餐厅二店")), 4));
    }
}
