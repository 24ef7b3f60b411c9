/*
 * Starts `VideoPlayActivity` with the extras `ShopDetailActivity` puts, built from a shop record
 * of the platform. It checks playback controls, the device-switching dialog and the alarm page.
 * The alarm list is counted as one header, the loaded rows and one footer. Live alarms are raised
 * by requesting the platform's control address. After each test every open screen is finished, so
 * each test starts from an empty screen stack.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity;
import com.welravia.z.sunshinemanage.widget.videoview.VLCView;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideoPlayActivityTest extends AppTestBase {

    /** Opens a shop's cameras with the extras ShopDetailActivity puts, its online devices' addresses fetched. */
    private VideoPlayActivity open(int merchantId, boolean withAddresses) {
        return open(merchantId, withAddresses, Constant.FragmentType.Brife);
    }

    private VideoPlayActivity open(int merchantId, boolean withAddresses, Constant.FragmentType type) {
        JsonObject shop = platform.findBy("shops", "merchantId", String.valueOf(merchantId));
        // The device list is parsed with Gson into the same entity type the activity reads from
        // `mDevices`.
        ArrayList<DevPlayUrlVmsEntity> devices = new Gson().fromJson(shop.get("devices"),
                new TypeToken<ArrayList<DevPlayUrlVmsEntity>>() {
                }.getType());
        String deviceNum = null;
        // `deviceNum` ends up as the last online device's number. Only online devices get a
        // loopback RTSP address, and only when `withAddresses` is true. Offline devices keep the
        // address their record holds.
        for (DevPlayUrlVmsEntity d : devices) {
            if (d.getIsOnline() == 1) {
                deviceNum = d.getDeviceNum();
                if (withAddresses) {
                    d.setDevPlayUrl("rtsp://127.0.0.1:554/live/" + d.getDeviceNum());
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", merchantId);
        bundle.putString("shop_name", shop.get("merchantName").getAsString());
        bundle.putSerializable("mDevices", devices);
        bundle.putSerializable("FragmentType", type);
        bundle.putString("deviceNum", deviceNum);
        device.start(".ui.activity.VideoPlayActivity", new Intent().putExtras(bundle));
        return (VideoPlayActivity) device.top();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private void record(int deviceId, int cause) throws Exception {
        // The control URL carries the device id and the alarm cause. Reading one byte waits until
        // the platform has answered, and try-with-resources closes the stream.
        try (InputStream in = new URL(platform.base() + "control/alarm?deviceId=" + deviceId + "&cause=" + cause).openStream()) {
            in.read();
        }
    }

    private RecyclerView alarmList() {
        return (RecyclerView) device.find("video_analyse_rv");
    }

    /** The alarm rows laid out, top first. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Only child views that are laid out are seen. Header and footer views have no
        // `item_alarm_name`, so they are skipped.
        for (int i = 0; i < alarmList().getChildCount(); i++) {
            TextView name = alarmList().getChildAt(i).findViewById(R.id.item_alarm_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @After
    public void closeScreens() {
        // Finishes the top screen repeatedly, settling after each one so the finish completes and
        // `top()` moves to the screen below.
        while (device.top() != null) {
            device.top().finish();
            device.settle(50);
        }
    }

    @Test
    public void watchFirstCameraWithItsControls() {
        VideoPlayActivity screen = open(1, true);
        VLCView video = (VLCView) device.find("surface_view");
        // Playback starts asynchronously. The control bar stays hidden until the video area is
        // tapped.
        assertTrue(device.waitFor(video::isPlaying));
        device.settle(100);
        assertEquals("鼓楼区阳光食堂", text("video_head_shop_name"));
        assertEquals("后厨一号", text("video_head_ipc_name"));
        assertNull(device.find("video_notice"));
        assertNull(device.find("video_controll_ll"));

        device.tap("video_layout");
        assertNotNull(device.find("video_controll_ll"));
        device.tap("play_start");
        assertFalse(video.isPlaying());
        device.tap("play_start");
        assertTrue(video.isPlaying());

        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Sound starts muted, and `iv_sound` switches the music stream between 0 and its maximum.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        device.tap("iv_sound");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        device.tap("iv_sound");
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        device.tap("play_zoom");
        assertFalse(device.toasts.contains("尚无设备"));
        // Zoom switches to landscape and hides the toolbar. A second zoom returns to portrait and
        // brings the toolbar back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertNull(device.find("layout_toolbar"));
        device.tap("play_zoom");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertNotNull(device.find("layout_toolbar"));

        device.tap("video_layout");
        assertNull(device.find("video_controll_ll"));
        device.tap("video_head_back");
        // The back button in the header must finish the screen.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
    }

    @Test
    public void deviceDialogRefreshesSwitchesAndKnowsThePlayingOne() {
        VideoPlayActivity screen = open(1, true);
        VLCView video = (VLCView) device.find("surface_view");
        assertTrue(device.waitFor(video::isPlaying));

        device.tap("video_head_ipc_list");
        assertNotNull(device.find("后厨二号"));
        assertNotNull(device.find("播放中"));
        // Refreshing while a stream plays reloads the list and keeps the device.
        device.tap("refresh_iv");
        assertTrue(device.waitFor(() -> device.find("refresh_iv") != null));
        device.settle(300);
        assertEquals("后厨一号", text("video_head_ipc_name"));
        assertTrue(video.isPlaying());
        assertNull(device.find("video_exption"));
        // Picking the device that is already playing only shows a toast and closes the dialog.
        device.tap("后厨一号");
        assertTrue(device.toasts.contains("正在播放"));
        assertNull(device.find("device_rv"));

        device.tap("video_head_ipc_list");
        // Picking the offline device closes the dialog, switches the shown name, shows the
        // playback error and stops the stream.
        device.tap("后厨二号");
        assertNull(device.find("device_rv"));
        assertTrue(device.toasts.contains("设备不在线"));
        assertEquals("后厨二号", text("video_head_ipc_name"));
        assertEquals("播放异常", text("video_exption_content"));
        assertFalse(video.isPlaying());

        device.tap("video_head_ipc_list");
        device.tap("后厨一号");
        assertTrue(device.waitFor(video::isPlaying));
        assertEquals("后厨一号", text("video_head_ipc_name"));
        // Switching back to the online device restarts playback in the same activity, not in a new
        // one.
        assertTrue(screen == device.top());
    }

    @Test
    public void withoutTheAlarmPageAPickedDeviceIsShown() {
        // A `null` fragment type must still let the picked device's name be shown.
        open(1, true, null);
        device.tap("video_head_ipc_list");
        device.tap("后厨二号");
        assertTrue(device.toasts.contains("设备不在线"));
        assertEquals("后厨二号", text("video_head_ipc_name"));
    }

    @Test
    public void onlineCameraWithoutAddressIsRefused() {
        // Shop 2 is opened without addresses, so its online camera has no play address. The screen
        // must report this and show the playback error, yet zoom still finds a device.
        open(2, false);
        assertTrue(device.waitFor(() -> device.toasts.contains("播放地址获取异常")));
        assertEquals("播放异常", text("video_exption_content"));
        device.tap("video_layout");
        device.tap("play_zoom");
        assertFalse(device.toasts.contains("尚无设备"));
    }

    @Test
    public void alarmPageCountsFiltersPagesAndTakesLiveAlarms() throws Exception {
        open(1, true);
        // Seven items means one header, the first page of five alarms and one footer. The four
        // counters sum to 4 + 3 + 3 + 2 = 12 alarms.
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 5 + 1));
        assertEquals("4", text("bc_count_cap"));
        assertEquals("3", text("bc_count_clothing"));
        assertEquals("3", text("bc_count_forbid"));
        assertEquals("2", text("bc_count_violation"));

        // Load-more: pages of 5 until all 12.
        alarmList().scrollToPosition(alarmList().getAdapter().getItemCount() - 1);
        // The list grows to 10 rows and then 12. The next scroll finds no more data and shows the
        // end text.
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 10 + 1));
        alarmList().scrollToPosition(alarmList().getAdapter().getItemCount() - 1);
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 12 + 1));
        alarmList().scrollToPosition(alarmList().getAdapter().getItemCount() - 1);
        assertTrue(device.waitFor(() -> device.find("没有更多数据") != null));

        // A row opens its picture.
        alarmList().scrollToPosition(0);
        device.settle(100);
        device.tap("item_alarm_name");
        assertEquals("闯入禁区", text("dialog_picpre_type"));
        device.back();

        // A live alarm of a selected cause counts and tops the list.
        assertTrue(device.waitFor(() -> platform.alarms.getConnections().size() == 1));
        record(101, 1);
        // Cause 1 counts as clothing, so that counter goes from 3 to 4 and the new alarm becomes
        // the first row.
        assertTrue(device.waitFor(() -> text("bc_count_clothing").equals("4")));
        assertEquals("未穿工作服", rows().get(0));

        // Filtered out: hat; the hat alarm still counts but is not listed.
        alarmList().scrollToPosition(0);
        device.settle(100);
        // Tapping the cap filter deselects it. Its indicator disappears and the list reloads
        // without hat rows.
        device.tap("bc_ll_cap");
        assertTrue(device.waitFor(() -> device.find("bc_indicat_cap") == null));
        device.settle(300);
        assertFalse(rows().isEmpty());
        assertFalse(rows().contains("未戴厨师帽"));
        int rows = alarmList().getAdapter().getItemCount();
        // A hat alarm still raises the cap count from 4 to 5 while the cap filter is off. The item
        // count must stay the same, because the alarm is not listed.
        record(101, 0);
        assertTrue(device.waitFor(() -> text("bc_count_cap").equals("5")));
        assertEquals(rows, alarmList().getAdapter().getItemCount());
    }

    @Test
    public void alarmPageRecoversFromFailedLoads() {
        open(1, true);
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 5 + 1));
        // A failed later page: tapping its footer asks for that page again.
        platform.failNext("app/alarm/list");
        alarmList().scrollToPosition(alarmList().getAdapter().getItemCount() - 1);
        assertTrue(device.waitFor(() -> device.find("加载失败，请点我重试") != null));
        device.tap("加载失败，请点我重试");
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 10 + 1));

        // A failed first page zeroes the header; the retry fills it again.
        alarmList().scrollToPosition(0);
        device.settle(100);
        // The reload after the filter change is made to fail. The no-data view appears and the
        // counters drop to 0. Tapping that view reloads, and the cap counter returns to 4.
        platform.failNext("app/alarm/list");
        device.tap("bc_ll_cap");
        assertTrue(device.waitFor(() -> device.find("数据异常") != null));
        assertEquals("0", text("bc_count_cap"));
        device.tap("video_nodata");
        assertTrue(device.waitFor(() -> text("bc_count_cap").equals("4")));
        assertTrue(device.find("bc_ll_cap").isEnabled());
    }

    @Test
    public void alarmFilterKeepsOneCauseAndSkipsUncheckedOnes() {
        open(2, true);
        // Shop 2 has three alarms, so the list holds five items.
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 3 + 1));
        // Device 103 has the forbidden-area check off: greyed and not selectable.
        assertFalse(device.find("bc_ll_forbid").isEnabled());
        assertNull(device.find("bc_indicat_forbid"));

        // Deselecting cap and clothing leaves one row. Deselecting the last selected filter is
        // refused with a toast, and its indicator stays.
        device.tap("bc_ll_cap");
        device.tap("bc_ll_clothing");
        assertTrue(device.waitFor(() -> alarmList().getAdapter().getItemCount() == 1 + 1 + 1));
        assertNotNull(device.find("违规物品"));
        device.tap("bc_ll_violation");
        assertTrue(device.toasts.contains("至少选择一项筛选项"));
        assertNotNull(device.find("bc_indicat_violation"));

        device.tap("bright_chef_more");
        assertTrue(device.top() instanceof AnalysisAlarmActivity);
        // The more button opens `AnalysisAlarmActivity` for device 103.
        assertEquals(103, device.top().getIntent().getIntExtra("deviceId", -1));
    }
}
