/*
 * Tests the evaluation screen for a shop: star ratings on an overall row and three category rows,
 * the text, the pictures, and the stored evaluation with its effect on the shop. The helpers for
 * pictures, the shop intent, the picker and the EventBus listener come from ComplaintActivityTest.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.widget.StarBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentActivityTest extends AppTestBase {

    private LinearLayout rows() {
        return (LinearLayout) device.find("lay_score_view");
    }

    /** A finger lifted on the given star (1..5) of a row's bar. */
    private void rate(int row, int star) {
        StarBarView bar = rows().getChildAt(row).findViewById(R.id.starbar_view);
        // Aims at the centre of the star-th fifth of the bar; e.g. star 4 on a 200 px bar gives x
        // = 40 × 3.5 = 140.
        float x = bar.getWidth() / 5f * (star - 0.5f);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP is enough for the bar to take the rating, as the assertion below
        // checks.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(up);
        // Returns the obtained event to the pool once it has been dispatched.
        up.recycle();
        assertEquals(star, bar.getStarRating(), 0);
    }

    @Test
    public void evaluationWithScoresAndPictureIsStored() throws Exception {
        login();
        device.grant();
        device.push(ComplaintActivityTest.png(new File(device.app().getCacheDir(), "in"), "dish.png"));
        ComplaintActivityTest.Events events = new ComplaintActivityTest.Events();
        // Registered before the screen starts so no refresh posted while it runs is missed; it is
        // unregistered after the screen finishes.
        EventBus.getDefault().register(events);
        CommentActivity screen = (CommentActivity) device.start(".ui.activity.CommentActivity", ComplaintActivityTest.shopIntent(platform));
        // The seed has evaluations already: the new one is added last.
        int seeded = platform.list("evaluations").size();

        // Four rows, all built once the screen has its data: the overall row first, then three
        // category rows.
        assertTrue(device.waitFor(() -> rows().getChildCount() == 4));
        assertEquals("总  分:", ((TextView) rows().getChildAt(0).findViewById(R.id.tv_score_content)).getText().toString());
        assertEquals("   食品安全", ((TextView) rows().getChildAt(1).findViewById(R.id.tv_score_content)).getText().toString());
        rate(0, 4);
        rate(1, 5);
        rate(2, 4);
        // Rows 1 to 3 become publicScoreEvts 0 to 2, so the 4 stars on row 2 are checked at scores
        // index 1 below.
        rate(3, 3);
        device.type("id_editor_detail", "菜品新鲜，环境干净");
        GridView grid = (GridView) device.find("rv_picture");
        grid.getChildAt(0).findViewById(R.id.picIv).performClick();
        device.settle(300);
        ComplaintActivityTest.pick(device, "dish.png");
        // One picture plus the add tile.
        assertEquals(2, grid.getCount());

        device.tap("tv_comment_commit");
        // Waits for the screen to finish rather than for the toast, since closing follows a
        // successful commit.
        assertTrue(device.waitFor(() -> screen.isFinishing() || screen.isDestroyed()));
        assertEquals("成功", device.toasts.get(device.toasts.size() - 1));
        EventBus.getDefault().unregister(events);
        assertTrue(events.refreshes.contains(Constant.Refresh.Comment));

        assertEquals(seeded + 1, platform.list("evaluations").size());
        JsonObject e = platform.list("evaluations").get(seeded).getAsJsonObject();
        assertEquals(1, e.get("merchantId").getAsInt());
        // The 4 from the overall row becomes overallScore.
        assertEquals(4, e.get("overallScore").getAsFloat(), 0);
        assertEquals("菜品新鲜，环境干净", e.get("commnet").getAsString());
        assertEquals("张监管", e.get("nickName").getAsString());
        JsonArray scores = e.getAsJsonArray("publicScoreEvts");
        assertEquals(3, scores.size());
        assertEquals("环境卫生", scores.get(1).getAsJsonObject().get("scoreContent").getAsString());
        assertEquals(4, scores.get(1).getAsJsonObject().get("score").getAsFloat(), 0);
        assertEquals(1, e.getAsJsonArray("bizAttachmentVms").size());
        JsonObject shop = platform.findBy("shops", "merchantId", "1");
        // Shop 1's totals after this commit: one evaluation and an overall score of 4.
        assertEquals(1, shop.get("countEvaluation").getAsInt());
        assertEquals(4, shop.get("overallScore").getAsDouble(), 0);
    }

    @Test
    public void failedUploadIsSentAgainWithEveryPicture() throws Exception {
        login();
        device.grant();
        device.push(ComplaintActivityTest.png(new File(device.app().getCacheDir(), "in"), "dish1.png"));
        device.push(ComplaintActivityTest.png(new File(device.app().getCacheDir(), "in"), "dish2.png"));
        CommentActivity screen = (CommentActivity) device.start(".ui.activity.CommentActivity", ComplaintActivityTest.shopIntent(platform));
        // Counted after start and before the commit, so the new evaluation is expected at this
        // index.
        int seeded = platform.list("evaluations").size();
        assertTrue(device.waitFor(() -> rows().getChildCount() == 4));
        device.type("id_editor_detail", "菜品新鲜");
        GridView grid = (GridView) device.find("rv_picture");
        grid.getChildAt(0).findViewById(R.id.picIv).performClick();
        device.settle(300);
        ComplaintActivityTest.pick(device, "dish1.png", "dish2.png");

        // With two pictures, the first commit is expected to fail with the upload toast, and the
        // second must succeed.
        platform.failAfter("app/attachment/upload", 1);
        device.tap("tv_comment_commit");
        assertTrue(device.waitFor(() -> device.toasts.contains("图片上传失败,请重新提交")));
        device.tap("tv_comment_commit");
        assertTrue(device.waitFor(() -> screen.isFinishing() || screen.isDestroyed()));
        // The retry stores both pictures, one attachment each.
        assertEquals(2, platform.list("evaluations").get(seeded).getAsJsonObject().getAsJsonArray("bizAttachmentVms").size());
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        // No login and no text; the commit must be refused before anything is stored.
        int seeded = platform.list("evaluations").size();
        device.grant();
        device.start(".ui.activity.CommentActivity", ComplaintActivityTest.shopIntent(platform));
        device.tap("tv_comment_commit");
        assertEquals("请输入评价内容", device.toasts.get(device.toasts.size() - 1));
        assertEquals(seeded, platform.list("evaluations").size());
    }
}
