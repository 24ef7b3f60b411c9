/*
 * Drives the shop detail screen against the platform's data. Each shop is fetched the way the shop
 * list fetches it and passed as the "data_entity" extra. Live video, licences, comments, capture,
 * complaint, route, phone and video analysis are then tried by tapping visible labels. Permissions
 * are granted with device.grant() only where a test wants them, and the route case also sets a
 * location. An @After step finishes open activities until none is left.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.widget.videoview.VLCView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawn as the phone draws (text measured), so the tiles sit where a finger finds them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopDetailActivityTest extends AppTestBase {

    /** The shop as the shop list has it (the platform's list call). */
    private ShopEntity.BodyBean shop(int merchantId) throws Exception {
        // POSTs the city filter as JSON to the merchant info list endpoint and searches the body
        // for the requested merchant id, throwing AssertionError when it is absent.
        HttpURLConnection c = (HttpURLConnection) new URL(platform.base() + "bright-kitchen-service/api/app/merchant/getMerchantInfoList").openConnection();
        // setDoOutput makes HttpURLConnection send a request body, which switches the request to
        // POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"paramMap\":{\"cityName\":\"福州\"}}".getBytes(StandardCharsets.UTF_8));
        }
        ShopEntity shops = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), ShopEntity.class);
        for (ShopEntity.BodyBean bean : shops.getBody()) {
            if (bean.getMerchantId() == merchantId) {
                return bean;
            }
        }
        throw new AssertionError("no shop " + merchantId);
    }

    /** Opens a shop as a shop-list row does, waiting for its devices. */
    private ShopDetailActivity open(int merchantId) throws Exception {
        device.start(".ui.activity.ShopDetailActivity", new Intent().putExtra("data_entity", shop(merchantId)));
        ShopDetailActivity screen = (ShopDetailActivity) device.top();
        // The wait's result is not asserted; if the name view never appears, a later find or
        // assertion fails instead.
        device.waitFor(() -> device.find("nameTv") != null);
        device.settle(300);
        return screen;
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private String last() {
        return device.toasts.get(device.toasts.size() - 1);
    }

    /**
     * Tapping the first camera's tile must start playback; the VLCView is returned for the play
     * and pause checks.
     */
    private VLCView playFirstCamera() {
        device.tap("后厨一号");
        VLCView video = (VLCView) device.find("surface_view");
        assertTrue(device.waitFor(video::isPlaying));
        return video;
    }

    @SuppressWarnings("unchecked")
    private List<CommentEntity.BodyEntity.DatasEntity> comments() {
        RecyclerView list = (RecyclerView) device.find("mRecyclerView");
        // Gives an empty list while no RecyclerView is on screen, so waits can poll it before the
        // comment page exists.
        return list == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<CommentEntity.BodyEntity.DatasEntity, ?>) list.getAdapter()).getData();
    }

    @After
    public void closeScreens() {
        // Finishes the top activity and settles after each one until the stack is empty.
        while (device.top() != null) {
            device.top().finish();
            device.settle(50);
        }
    }

    @Test
    public void liveVideoLicencesAndComments() throws Exception {
        device.grant();
        AudioManager audio = (AudioManager) device.app().getSystemService(Context.AUDIO_SERVICE);
        // Music volume 5 is set first so the test can see it drop to 0 while video plays and
        // return to 5 after the screen finishes.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ShopDetailActivity screen = open(1);
        assertEquals("鼓楼区阳光食堂", text("titleTv"));
        assertEquals("福州市鼓楼区五四路100号", text("shop_address_tv"));
        assertEquals("JY13501020001", text("shop_license_tv"));
        assertEquals("A", text("num_evaluation"));

        // The second camera is offline and only toasts.
        device.tap("后厨二号");
        assertEquals("设备不在线", last());
        VLCView video = playFirstCamera();
        assertNull(device.find("videoConverIv"));
        // Tapping the video area shows its controls; play_start then toggles pause and play.
        device.tap("video_layout");
        device.tap("play_start");
        assertFalse(video.isPlaying());
        device.tap("play_start");
        assertTrue(video.isPlaying());
        // Playback mutes music, and the sound button raises it to the stream's maximum.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        device.tap("iv_sound");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Zoom requests landscape and hides the bottom view; a second tap requests portrait again.
        device.tap("play_zoom");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.GONE, screen.findViewById(com.welravia.z.sunshinemanage.R.id.bottomView).getVisibility());
        device.tap("play_zoom");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        // A tab tap scrolls the pager smoothly, which moves only as frames are drawn: swipe instead.
        device.swipe("mViewPager", true);
        // The licence page lists two items; tapping a picture opens a preview dialog, which back
        // closes.
        assertTrue(device.waitFor(() -> device.find("picIv") != null));
        assertEquals(2, ((RecyclerView) device.find("mRecyclerView")).getAdapter().getItemCount());
        device.tap("picIv");
        assertTrue(device.waitFor(() -> device.find("dialog_picpre_icon") != null));
        assertEquals("资质证明", text("dialog_picpre_type"));
        device.back();

        device.swipe("mViewPager", true);
        // The comment page loads ten of the twelve evaluations, and a pull-up appends the
        // remaining two.
        assertTrue(device.waitFor(() -> device.find("overallScoreTv") != null && comments().size() == 10));
        assertEquals("4.1", text("overallScoreTv"));
        assertEquals("12", text("countEvaluationTv"));
        assertEquals("高女士", comments().get(0).getNickName());
        device.pull("smart_refresh", false);
        assertTrue(device.waitFor(() -> comments().size() == 12));
        assertEquals("王女士", comments().get(11).getNickName());

        // A copy of the first evaluation with a later time is added; a pull-down must put it first
        // and reset the list to one page of ten.
        JsonObject fresh = platform.list("evaluations").get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("nickName", "新来的顾客");
        fresh.addProperty("evalutionTime", "2024-07-01 08:00:00");
        platform.list("evaluations").add(fresh);
        device.waitMs(2500);
        device.pull("smart_refresh", true);
        assertTrue(device.waitFor(() -> !comments().isEmpty() && "新来的顾客".equals(comments().get(0).getNickName())));
        device.settle(500);
        assertEquals(10, comments().size());
        // Leaving the shop sets the music volume back to what it was.
        screen.finish();
        device.settle(100);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void callAsksForItsPermissionAndRouteNeedsALocation() throws Exception {
        // Without granted permissions, the call tap must request CALL_PHONE and send no
        // ACTION_CALL intent.
        ShopDetailActivity screen = open(1);
        device.tap("电话");
        assertFalse(device.leftIntents.stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.finish();
        device.settle(100);

        // With permissions granted but no location set, the route tap only toasts and the shop
        // stays on top.
        device.grant();
        open(1);
        device.tap("到这去");
        assertEquals("暂无位置信息", last());
        assertTrue(device.top() instanceof ShopDetailActivity);
    }

    @Test
    public void captureComplaintRoutePhoneAndAnalysis() throws Exception {
        device.grant();
        // A location near the shop gives the route screen a distance to report.
        device.location(26.08, 119.30);
        open(1);
        // Capture before the video loads only toasts; after playback, capturing while logged out
        // opens the login screen.
        device.tap("tv_capture");
        assertEquals("请等待视频加载完成", last());
        playFirstCamera();
        device.tap("tv_capture");
        assertTrue(device.waitFor(() -> device.top() instanceof LoginActivity));
        device.top().finish();
        device.settle(100);

        // After login, capture saves a non-empty image in the external storage capture folder and
        // opens the report form. The form gets the image path as "data_pic" and "data_type" 1.
        login();
        open(1);
        playFirstCamera();
        device.tap("tv_capture");
        assertTrue(device.waitFor(() -> device.top() instanceof AddReportActivity));
        File captured = new File(device.top().getIntent().getStringExtra("data_pic"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "sunshinemanage/capture"), captured.getParentFile());
        assertTrue(captured.length() > 0);
        assertEquals(1, device.top().getIntent().getIntExtra("data_type", 0));
        assertEquals("鼓楼区阳光食堂", text("my_add_report_name_tv"));
        device.top().finish();
        device.settle(100);

        // The complaint entry opens the same form without a picture.
        device.tap("投诉");
        assertTrue(device.waitFor(() -> device.top() instanceof AddReportActivity));
        assertFalse(device.top().getIntent().hasExtra("data_pic"));
        device.top().finish();
        device.settle(100);

        device.tap("到这去");
        assertTrue(device.waitFor(() -> device.top() instanceof GoHereGuideActivity));
        assertNotNull(device.find("起点：我的位置"));
        assertNotNull(device.find("终点：鼓楼区阳光食堂"));
        assertNotNull(device.find("全程约0.9公里"));
        device.tap("结束导航");
        assertTrue(device.top() instanceof ShopDetailActivity);

        // The call intent, the newest one recorded, dials the shop's number as a tel: URI.
        device.tap("电话");
        Intent call = device.leftIntents.get(device.leftIntents.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-87654321", call.getDataString());

        // Video analysis opens VideoPlayActivity with the shop id and the first device's number,
        // and its video must start playing.
        device.tap("视频分析");
        assertTrue(device.waitFor(() -> device.top() instanceof VideoPlayActivity));
        assertEquals(1, device.top().getIntent().getIntExtra("shop_id", -1));
        assertEquals("DEV101", device.top().getIntent().getStringExtra("deviceNum"));
        assertTrue(device.waitFor(() -> ((VLCView) device.find("surface_view")).isPlaying()));
        device.top().finish();
        device.settle(100);

        // Shop 2 has no contact phone, so the call tap only toasts.
        open(2);
        device.tap("电话");
        assertEquals("暂无商家联系电话", last());
    }
}
