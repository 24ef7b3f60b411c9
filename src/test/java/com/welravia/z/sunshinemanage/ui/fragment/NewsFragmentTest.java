/*
 * Runs the news tab against the platform's news data. It checks the first ten items and picture
 * versus placeholder, then pull-up paging and a pull-down back to page one. It also covers the
 * detail screen, search through the popup, a failed page and an empty page, an item without an
 * attachment, and a detail opened with no id. Each test except the last starts with openNewsTab.
 * That helper logs in, switches tabs, stores the RecyclerView in list and waits for ten items.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.NewsDetailActivity;
import com.welravia.z.sunshinemanage.widget.MultiStateView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NewsFragmentTest extends AppTestBase {

    /**
     * Set by openNewsTab. iconWidth and the count checks read it, so openNewsTab must run first.
     */
    private RecyclerView list;

    private void openNewsTab() {
        login();
        device.tap("main_tab_news");
        list = (RecyclerView) device.find("mRecyclerViewNews");
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    /**
     * Tells the placeholder from a loaded picture by intrinsic width, without checking pixels. The
     * row at position must be laid out, or findViewByPosition gives null.
     */
    private int iconWidth(int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((ImageView) row.findViewById(R.id.item_news_icon)).getDrawable().getIntrinsicWidth();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void listsRefreshesLoadsMoreOpensAndSearches() {
        openNewsTab();
        assertEquals("食用野生菌中毒风险提示", text("item_news_title"));
        assertEquals("2024-06-20 09:15:00", text("item_news_time"));
        assertTrue(text("item_news_content").startsWith("每年夏秋季节"));
        // The newest item has no picture (the placeholder), the next one has one.
        int placeholder = device.app().getResources().getDrawable(R.drawable.ic_error_defualt).getIntrinsicWidth();
        // Both widths are polled together because pictures arrive after the rows are bound.
        assertTrue(device.waitFor(() -> iconWidth(0) == placeholder && iconWidth(1) != placeholder));

        // A pull-up appends page two. 14 rows means that page holds four, fewer than the first
        // ten.
        device.pull("smart_refresh_news", false);
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 14));
        device.settle(1000);
        // The pull-down replaces the list with page one, so the count falls from 14 back to 10.
        device.pull("smart_refresh_news", true);
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 10));

        device.tap("夏季食品安全提示：谨防细菌性食物中毒");
        // The title is awaited together with the screen class because the detail fills in after
        // the screen opens.
        assertTrue(device.waitFor(() -> device.top() instanceof NewsDetailActivity
                && "夏季食品安全提示：谨防细菌性食物中毒".equals(text("news_detail_title"))));
        assertEquals("2024-06-12 10:00:00", text("news_detail_time"));
        assertTrue(text("news_detail_content").startsWith("　　夏季气温高"));
        // Only the presence of the icon view is checked, not its image.
        assertNotNull(device.find("news_detail_icon"));
        device.tap("news_detail_back");
        assertTrue(device.top() instanceof MainActivity);

        device.search("newsSearchContentEt");
        // Any earlier toast counts here, not only the last one.
        assertTrue(device.toasts.contains("请先输入搜索内容"));
        // A page-2 item without a picture: only the popup shows it, and its detail must not crash.
        device.type("newsSearchContentEt", "陪餐");
        device.search("newsSearchContentEt");
        assertTrue(device.waitFor(() -> device.find("学校食堂负责人陪餐制度全面落实") != null));
        device.tap("学校食堂负责人陪餐制度全面落实");
        assertTrue(device.waitFor(() -> device.top() instanceof NewsDetailActivity
                && "学校食堂负责人陪餐制度全面落实".equals(text("news_detail_title"))));
    }

    @Test
    public void pullUpStopsAfterShortPage() {
        // After the four-item page, two more pull-ups must add nothing. The count stays at 14 and
        // the state view keeps state 0.
        openNewsTab();
        device.pull("smart_refresh_news", false);
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 14));
        device.pull("smart_refresh_news", false);
        device.settle(1000);
        device.pull("smart_refresh_news", false);
        device.settle(500);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(0, ((MultiStateView) device.find("state_view_news")).getViewState());
    }

    @Test
    public void pullUpKeepsTheListWhenAPageFailsOrComesBackEmpty() {
        // Adds six copies of the first news item with ids 101 to 106 and their own titles and
        // times. Together with the existing 14 items this gives 20, so page two is a full ten.
        for (int i = 1; i <= 6; i++) {
            JsonObject news = platform.list("news").get(0).getAsJsonObject().deepCopy();
            news.addProperty("foodSafeInfoId", 100 + i);
            news.addProperty("title", "旧资讯" + i);
            news.addProperty("createtime", "2020-01-0" + i + " 08:00:00");
            platform.list("news").add(news);
        }
        openNewsTab();
        MultiStateView state = (MultiStateView) device.find("state_view_news");
        // The next request to the news list endpoint fails. The pull-up must toast the connection
        // error and keep the ten rows, with the state view still at 0.
        platform.failNext("app/foodSafeInfo/getFoodSafeInfoList");
        device.pull("smart_refresh_news", false);
        assertTrue(device.waitFor(() -> device.toasts.contains("服务器连接失败")));
        assertEquals(0, state.getViewState());
        device.settle(1000);
        device.pull("smart_refresh_news", false);
        // The retry loads the whole second page, taking the list from 10 to 20 rows.
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 20));
        // 20 items: the third page is empty.
        device.settle(1000);
        device.pull("smart_refresh_news", false);
        device.settle(500);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(0, state.getViewState());
    }

    @Test
    public void newsWithoutAnAttachmentListListsAndOpens() {
        // Item 8 loses its bizAttachmentImg field before the tab loads. The ten rows must still
        // load, and the detail of the tapped item must open with its content.
        platform.findBy("news", "foodSafeInfoId", "8").remove("bizAttachmentImg");
        openNewsTab();
        device.tap("食用野生菌中毒风险提示");
        assertTrue(device.waitFor(() -> device.top() instanceof NewsDetailActivity
                && text("news_detail_content").startsWith("　　每年夏秋季节")));
    }

    @Test
    public void detailWithoutIdToasts() {
        // Starting the detail screen with no extras must report the missing id with a toast.
        device.start(".ui.activity.NewsDetailActivity", null);
        assertTrue(device.toasts.contains("参数获取失败"));
    }
}
