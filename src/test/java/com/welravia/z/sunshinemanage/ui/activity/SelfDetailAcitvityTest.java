/*
 * Drives the me-tab detail screen, which shows different content for each row it is opened from.
 * It covers profile editing with validation, checked against the platform's stored user, and the
 * password change rules with the forced re-login. It also covers the report list and its detail
 * screen, intercom registration with an incoming call, and the about page's update check and apk
 * download. Helpers log in through the login screen, open a row from the me tab, and tap a button
 * expecting one new newest toast. The about tests skip login and start the screen directly with
 * extra "Id" 4.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.talklibrary.ui.activity.TalkActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelfDetailAcitvityTest extends AppTestBase {

    /**
     * Account id the logged-in user's intercom registers under; the platform's SIP side is checked
     * and invited with it.
     */
    private static final String TALK_ACCOUNT = "35010000001320000001";

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Logs in through the real login screen and requires MainActivity on top afterwards; it is
     * used for a second account and for the new password.
     */
    private void loginAs(String phone, String password) {
        device.start(".ui.activity.LoginActivity", null);
        device.type("login_phone", phone);
        device.type("login_password", password);
        device.tap("login_btn");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    /** Opens a row of the me tab, as the user does. */
    private void open(String row) {
        device.tap("main_tab_self");
        device.tap(row);
        // The type check runs right after the tap with no wait, so opening a row is expected to
        // complete within the tap.
        assertTrue(device.top() instanceof SelfDetailAcitvity);
    }

    /** Taps the button and expects one new toast. */
    private void tapExpecting(String button, String toast) {
        // The count is taken before the tap, so the wait sees a new toast even if its text repeats
        // an earlier one. Only the newest toast is compared, and the expected text doubles as the
        // failure message.
        int shown = device.toasts.size();
        device.tap(button);
        assertTrue(toast, device.waitFor(() -> device.toasts.size() > shown));
        assertEquals(toast, device.toasts.get(device.toasts.size() - 1));
    }

    @Test
    public void profileLoadsChecksEachFieldAndSaves() {
        login();
        open("个人信息");
        // Profile fields arrive after the screen opens, so the name is awaited before the other
        // fields are read.
        assertTrue(device.waitFor(() -> "张监管".equals(text("et_self_name"))));
        assertEquals("13800000001", text("tv_login_user_name"));
        assertEquals("在用", text("tv_user_status"));
        assertEquals("男", ((Spinner) device.find("sp_self_sex")).getSelectedItem());
        assertEquals("0591-88889999", text("et_self_tel"));

        // Each invalid value is corrected before the next one is introduced, so each tap has a
        // single bad field: empty name, short mobile, short landline, then a malformed email.
        device.type("et_self_name", "");
        tapExpecting("self_saveInfo", "姓名不能为空");
        device.type("et_self_name", "王监管");
        device.type("et_self_telPhone", "1391234");
        tapExpecting("self_saveInfo", "请填写正确的手机号");
        device.type("et_self_telPhone", "13912345678");
        device.type("et_self_tel", "8888");
        tapExpecting("self_saveInfo", "请填写正确的固定电话");
        device.type("et_self_tel", "0591-66667777");
        device.type("et_self_emil", "wang@");
        tapExpecting("self_saveInfo", "请填写正确的邮箱号");
        device.type("et_self_emil", "wang@example.com");
        ((Spinner) device.find("sp_self_sex")).setSelection(1);
        // Spinner position 1 is expected to be saved as "女"; the settle lets the selection take
        // effect before saving.
        device.settle(100);
        tapExpecting("self_saveInfo", "成功");

        // The saved values are checked on the platform's stored user, and the row is then reopened
        // to check that all five fields load back.
        JsonObject user = platform.findBy("users", "phone", "13800000001");
        assertEquals("王监管", user.get("name").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        device.back();
        open("个人信息");
        assertTrue(device.waitFor(() -> "王监管".equals(text("et_self_name"))));
        assertEquals("女", ((Spinner) device.find("sp_self_sex")).getSelectedItem());
        assertEquals("13912345678", text("et_self_telPhone"));
        assertEquals("0591-66667777", text("et_self_tel"));
        assertEquals("wang@example.com", text("et_self_emil"));
    }

    @Test
    public void passwordChecksThenChangeLogsOut() {
        login();
        open("修改密码");
        // Checks run in order: old password empty, new password empty, confirmation empty (same
        // message), mismatch, then the letters-and-digits rule on a letters-only value.
        tapExpecting("self_saveInfo", "原密码为空,请输入密码");
        device.type("et_self_ogl_pwd", "Abc12345");
        tapExpecting("self_saveInfo", "新密码密码为空,请输入密码");
        device.type("et_self_new_pwd", "New12345");
        tapExpecting("self_saveInfo", "新密码密码为空,请输入密码");
        device.type("et_self_check_new_pwd", "New54321");
        tapExpecting("self_saveInfo", "前后设置新密码不相同");
        device.type("et_self_new_pwd", "abcdefgh");
        device.type("et_self_check_new_pwd", "abcdefgh");
        tapExpecting("self_saveInfo", "密码必须同时包含字母和数字");

        // A wrong old password must clear both new-password fields while keeping the screen open.
        device.type("et_self_ogl_pwd", "Wrong123");
        device.type("et_self_new_pwd", "New12345");
        device.type("et_self_check_new_pwd", "New12345");
        tapExpecting("self_saveInfo", "原密码错误");
        assertEquals("", text("et_self_new_pwd"));
        assertEquals("", text("et_self_check_new_pwd"));

        device.type("et_self_ogl_pwd", "Abc12345");
        device.type("et_self_new_pwd", "New12345");
        device.type("et_self_check_new_pwd", "New12345");
        // On success the login screen is on top and "phone" reads "" even with a null default, so
        // the preference is overwritten with an empty string, not removed.
        tapExpecting("self_saveInfo", "密码修改成功，请重新登录");
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals("", PrefUtils.getString(device.app(), "phone", null));
        // Logging in again with the new password shows that the platform stored the change.
        loginAs("13800000001", "New12345");
    }

    @Test
    public void reportsRefreshWithoutDuplicatesAndOpenTheirDetail() {
        login();
        open("监管报告");
        RecyclerView list = (RecyclerView) device.find("mRecyclerView");
        // Three reports on first load; a pull-down refresh must end with three again, not append a
        // second copy.
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 3));
        SmartRefreshLayout refresh = (SmartRefreshLayout) device.find("smart_refresh_report");
        device.pull("smart_refresh_report", true);
        assertTrue(device.waitFor(() -> !refresh.isRefreshing()));
        device.settle(300);
        assertEquals(3, list.getAdapter().getItemCount());

        // Tapping a report's title opens ShowReportActivity at once, and its texts and four
        // pictures then load.
        device.tap("餐具消毒专项检查");
        assertTrue(device.top() instanceof ShowReportActivity);
        assertTrue(device.waitFor(() -> "餐具消毒专项检查".equals(text("tv_report_titler"))));
        assertEquals("2024-05-28 14:00:00", text("tv_report_time"));
        assertEquals("台江区好味餐厅", text("tv_report_name"));
        assertEquals("福州市台江区八一七中路200号", text("tv_report_address"));
        assertEquals("消毒柜运行正常，部分餐具未及时归位，已要求整改。", text("tv_report_info_text"));
        // Each of the four picture views must get a drawable; the id names are used as they stand.
        for (String id : new String[]{"iv_reporter_picture", "iv_reporter_picture1", "iv_reporter_picture2", "iv_reporter_pictur3"}) {
            assertTrue(id, device.waitFor(() -> ((ImageView) device.find(id)).getDrawable() != null));
        }

        device.back();
        // The row's edge, outside its card, goes through the screen's own item listener.
        list.getChildAt(0).performClick();
        device.settle(300);
        // The first row is a report with one picture, so only the first image view gets a
        // drawable.
        assertTrue(device.waitFor(() -> "幼儿园食堂开学检查".equals(text("tv_report_titler"))));
        assertNotNull(((ImageView) device.find("iv_reporter_picture")).getDrawable());
        assertNull(((ImageView) device.find("iv_reporter_picture1")).getDrawable());

        device.back();
        // Started without extras, the report screen toasts and finishes, leaving the detail screen
        // on top.
        device.start(".ui.activity.ShowReportActivity", null);
        assertTrue(device.toasts.contains("参数获取失败"));
        assertTrue(device.top() instanceof SelfDetailAcitvity);
    }

    @Test
    public void intercomLogsInTakesTheCallAndLogsOut() throws Exception {
        // The second account only gets the no-permission toast when it connects.
        loginAs("13800000002", "Xyz12345");
        open("视频对讲");
        device.tap("连接");
        assertTrue(device.waitFor(() -> device.toasts.contains("没有权限")));

        login();
        open("视频对讲");
        device.tap("连接");
        // With the main account, connecting must show the online line state and register the
        // account on the platform's SIP side.
        assertTrue(device.waitFor(() -> text("self_ideo_content").contains("lineState:在线")));
        assertTrue(platform.sip.isRegistered(TALK_ACCOUNT));

        // An invite from the platform side must bring up TalkActivity, carrying the returned ssrc
        // as its "mediaSsrc" extra; hanging up returns to the detail screen.
        String ssrc = platform.sip.invite(TALK_ACCOUNT, false);
        assertTrue(device.waitFor(() -> device.top() instanceof TalkActivity));
        assertEquals(ssrc, device.top().getIntent().getStringExtra("mediaSsrc"));
        device.tap("talk_hangup");
        assertTrue(device.waitFor(() -> device.top() instanceof SelfDetailAcitvity));

        // Exiting the connection must show the offline line state and remove the SIP registration.
        device.tap("self_connection_exit");
        assertTrue(device.waitFor(() -> text("self_ideo_content").contains("lineState:离线")));
        assertFalse(platform.sip.isRegistered(TALK_ACCOUNT));
    }

    @Test
    public void aboutShowsVersionAndDownloadsANewerOne() {
        // Extra "Id" 4 opens the about content directly, without logging in.
        device.start(".ui.activity.SelfDetailAcitvity", new Intent().putExtra("Id", 4));
        assertEquals("Version 1.0", text("tv_about_us_version"));
        device.tap("检查更新");
        assertTrue(device.waitFor(() -> device.find("update_title") != null));
        assertEquals("发现新版本V1.1", text("update_title"));
        // The progress bar is looked up through the dialog's root view before the tap, because the
        // dialog closes once the download ends and its views can no longer be found.
        ProgressBar bar = device.find("update_sure").getRootView().findViewById(R.id.update_progressbar);
        device.tap("update_sure");
        assertTrue(device.waitFor(() -> device.find("update_title") == null));
        // The download is written under the app's external files dir with a fixed name; the bar's
        // max and final progress both equal the file length in bytes.
        File apk = new File(device.app().getExternalFilesDir(null), "明厨亮灶.apk");
        assertTrue(apk.length() > 0);
        assertEquals(apk.length(), bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());

        // Setting the platform's version number to "1.0", the version the page shows, makes the
        // next check toast up-to-date and open no dialog.
        platform.data.getAsJsonObject("appVersion").addProperty("versionNumber", "1.0");
        device.tap("检查更新");
        assertTrue(device.waitFor(() -> device.toasts.contains("当前已是最新版本")));
        assertNull(device.find("update_title"));
    }

    @Test
    public void aFailedDownloadIsToldAndCanBeTriedAgain() {
        device.start(".ui.activity.SelfDetailAcitvity", new Intent().putExtra("Id", 4));
        device.tap("检查更新");
        assertTrue(device.waitFor(() -> device.find("update_title") != null));
        // Cutting at base length minus one keeps the base's final "/" at the front of the path
        // given to failNext.
        String apk = platform.data.getAsJsonObject("appVersion").get("updateAddress").getAsString();
        platform.failNext(apk.substring(platform.base().length() - 1));
        device.tap("update_sure");
        // Only one failure is armed, so the dialog stays open after the failure toast and a second
        // tap downloads and closes it.
        assertTrue(device.waitFor(() -> device.toasts.contains("下载失败")));
        device.tap("update_sure");
        assertTrue(device.waitFor(() -> device.find("update_title") == null));
    }
}
