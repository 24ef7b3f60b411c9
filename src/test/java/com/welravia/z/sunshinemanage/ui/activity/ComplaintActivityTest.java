/*
 * Tests the complaint screen for a shop and holds the helpers that CommentActivityTest reuses.
 * Those are the PNG bytes, png to write them to a file, shopIntent to build the launch extra from
 * shop 1, pick to choose pictures and confirm, and Events to record refresh values posted on
 * EventBus. The tests cover a full complaint with pictures, the order of the field checks and the
 * six-picture grid.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welravia.z.host.Device;
import com.welravia.z.host.Platform;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ComplaintActivityTest extends AppTestBase {

    /**
     * The same bytes AddReportActivityTest uses; uploads are compared against them byte for byte.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public static class Events {
        /**
         * Records each event's refresh value in the order the events arrive.
         */
        final List<Constant.Refresh> refreshes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            refreshes.add(event.refresh);
        }
    }

    static File png(File dir, String name) throws Exception {
        // Creates the directory if needed; an existing file with the same name is overwritten.
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), PNG);
        return f;
    }

    /** A shop as the shop screens pass it: data_entity. */
    static Intent shopIntent(Platform platform) {
        ShopEntity.BodyBean bean = new Gson().fromJson(platform.findBy("shops", "merchantId", "1"), ShopEntity.BodyBean.class);
        return new Intent().putExtra("data_entity", bean);
    }

    /** Picks the named pictures in the picker and confirms; each tap's click runs on the app's clock. */
    static void pick(Device device, String... names) {
        for (String name : names) {
            device.tap(name);
            // Waits 100 ms after each tap before the next name or the confirm.
            device.waitMs(100);
        }
        device.tap("picture_tv_ok");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private void commitToasts(String msg) {
        device.tap("tv_complaint_commit");
        // Only the latest toast is compared, so each call checks the refusal caused by that
        // commit.
        assertEquals(msg, device.toasts.get(device.toasts.size() - 1));
    }

    @Test
    public void complaintWithPicturesIsStored() throws Exception {
        login();
        device.grant();
        device.push(png(new File(device.app().getCacheDir(), "in"), "dirty1.png"));
        device.push(png(new File(device.app().getCacheDir(), "in"), "dirty2.png"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Events is registered before the screen starts, so the refresh posted on success is
        // caught.
        ComplaintActivity screen = (ComplaintActivity) device.start(".ui.activity.ComplaintActivity", shopIntent(platform));

        assertEquals("鼓楼区阳光食堂", text("tv_store_name"));
        // When logged in, the contact field is filled with the login phone and cannot be edited.
        assertEquals("13800000001", text("et_contact"));
        assertFalse(device.find("et_contact").isEnabled());
        device.type("et_name", "王先生");
        device.type("id_editor_detail", "餐具消毒不到位");
        // Seven characters were typed, shown against the limit of 200.
        assertEquals("7/200", text("id_editor_detail_font_count"));
        GridView grid = (GridView) device.find("rv_picture");
        grid.getChildAt(0).findViewById(R.id.picIv).performClick();
        device.settle(300);
        pick(device, "dirty1.png", "dirty2.png");
        // Two pictures plus the add tile.
        assertEquals(3, grid.getCount());

        device.tap("tv_complaint_commit");
        assertTrue(device.waitFor(() -> screen.isFinishing() || screen.isDestroyed()));
        assertEquals("成功", device.toasts.get(device.toasts.size() - 1));
        EventBus.getDefault().unregister(events);
        assertTrue(events.refreshes.contains(Constant.Refresh.Complaint));

        // The seed holds one complaint, so the new one is at index 1.
        assertEquals(2, platform.list("complaints").size());
        JsonObject c = platform.list("complaints").get(1).getAsJsonObject();
        assertEquals(1, c.get("merchantId").getAsInt());
        assertEquals("王先生", c.get("complainterName").getAsString());
        assertEquals("13800000001", c.get("complainterTelPhone").getAsString());
        assertEquals("餐具消毒不到位", c.get("complaintContent").getAsString());
        // Two attachment ids, one per picture; the first entry of bizAttachmentHeadPortrait must
        // point at a stored file equal to PNG.
        assertEquals(2, c.getAsJsonArray("bizAttachementIds").size());
        String url = c.getAsJsonArray("bizAttachmentHeadPortrait").get(0).getAsJsonObject().get("filePath").getAsString();
        assertArrayEquals(PNG, platform.files.get(url.substring((platform.base() + "files/").length())));
    }

    @Test
    public void commitChecksNamePhoneAndContentInOrder() throws Exception {
        // No login here, so the contact field starts empty and the phone checks are reached.
        device.grant();
        device.start(".ui.activity.ComplaintActivity", shopIntent(platform));
        commitToasts("请输入姓名");
        device.type("et_name", "王先生");
        commitToasts("请输入手机号码");
        // Ten digits are refused as malformed; the eleven-digit number typed next passes.
        device.type("et_contact", "1380000000");
        commitToasts("请输入正确的手机号码");
        device.type("et_contact", "13800000001");
        commitToasts("请输入您的建议");
        // Only the seeded complaint remains, so every refused commit stored nothing.
        assertEquals(1, platform.list("complaints").size());
    }

    @Test
    public void sixPicturesLeaveNoAddTile() throws Exception {
        device.grant();
        String[] names = {"p1.png", "p2.png", "p3.png", "p4.png", "p5.png", "p6.png"};
        for (String name : names) {
            device.push(png(new File(device.app().getCacheDir(), "in"), name));
        }
        device.start(".ui.activity.ComplaintActivity", shopIntent(platform));
        GridView grid = (GridView) device.find("rv_picture");
        grid.getChildAt(0).findViewById(R.id.picIv).performClick();
        device.settle(300);
        pick(device, names);
        device.settle(300);
        // Six cells and all of them pictures, so no add tile is left once six pictures are chosen.
        assertEquals(6, grid.getCount());
    }
}
