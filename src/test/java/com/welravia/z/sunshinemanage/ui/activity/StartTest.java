/*
 * Covers the launch flow: a first run pages through three guide screens to the privacy page, where
 * the policy link, agreeing and disagreeing are checked. Later runs are staged by writing the
 * splash and login preferences before the app starts. The `device` and `platform` helpers come
 * from `AppTestBase`, and `login()` there signs in with the account these tests expect.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    /**
     * Swipes three times, and each guide page must still show its image before the swipe. After
     * the third swipe the privacy link and the page indicator must both be present.
     */
    private void toPrivacyPage() {
        device.start(null, null);
        for (int i = 0; i < 3; i++) {
            assertNotNull(device.find("guideIv"));
            device.swipe("splash_vp", true);
        }
        assertNotNull(device.find("privacy_src"));
        assertNotNull(device.find("splash_indicator"));
    }

    @Test
    public void firstRunShowsGuideAndPolicyLink() {
        toPrivacyPage();
        // Tapping the policy link text must open `BrowserActivity` on the platform's base address
        // followed by the privacy path.
        device.tap("《明厨亮灶隐私政策用户服务保密协议》");
        assertTrue(device.top() instanceof BrowserActivity);
        WebView web = (WebView) device.find("browser_webview");
        assertEquals(platform.base() + "cloud/app/privacy", web.getUrl());
    }

    @Test
    public void disagreeDialogThinkClosesAndExitEndsApp() {
        toPrivacyPage();
        device.tap("不同意");
        // Choosing to think again only closes the dialog. The splash stays on top, so the second
        // disagree can reopen the dialog and take the exit route.
        device.tap("agreePolicy_think");
        assertNull(device.find("agreePolicy_think"));
        // The splash activity is kept before exiting, because afterwards it is no longer reliably
        // on top to be checked.
        Activity splash = device.top();
        device.tap("不同意");
        device.tap("agreePolicy_exit_app");
        assertTrue(splash.isFinishing() || splash.isDestroyed());
    }

    @Test
    public void agreeStoresChoiceAndOpensLogin() {
        toPrivacyPage();
        device.tap("同意");
        assertTrue(device.top() instanceof LoginActivity);
        // The default `true` is passed so that the assertion passes only if agreeing really stored
        // `false` under `splash`.
        assertFalse(PrefUtils.getBoolean(device.app(), "splash", true));
    }

    @Test
    public void loginRefusesWrongPasswordAndOpensMainWithRightOne() {
        device.start(".ui.activity.LoginActivity", null);
        device.type("login_phone", "13800000001");
        device.type("login_password", "wrong");
        device.tap("login_btn");
        // The login reply arrives asynchronously, so the test polls for the toast instead of
        // checking it at once. The screen must stay on `LoginActivity`.
        assertTrue(device.waitFor(() -> device.toasts.contains("用户名或密码错误")));
        assertTrue(device.top() instanceof LoginActivity);

        login();
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(PrefUtils.getBoolean(device.app(), "isLogin", false));
        // A successful login must store the logged-in flag and the password exactly as typed.
        assertEquals("Abc12345", PrefUtils.getString(device.app(), "password", ""));
    }

    /**
     * The preferences are written before `device.start`, so the launch sees the guide as done.
     * With a phone given, a previous login is staged as well; with `null`, only the splash flag is
     * set and nothing is stored to log in with.
     */
    private void laterRun(String phone, String password) {
        PrefUtils.setBoolean(device.app(), "splash", false);
        if (phone != null) {
            PrefUtils.setBoolean(device.app(), "isLogin", true);
            PrefUtils.setString(device.app(), "phone", phone);
            PrefUtils.setString(device.app(), "password", password);
        }
        device.start(null, null);
    }

    @Test
    public void welcomeLogsInWithStoredAccount() {
        laterRun("13800000001", "Abc12345");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    @Test
    public void welcomeOpensLoginWhenRefusedOrNothingStored() {
        // The stored password `"changed"` differs from the account's, so the automatic login is
        // refused and the login screen opens.
        laterRun("13800000001", "changed");
        assertTrue(device.waitFor(() -> device.top() instanceof LoginActivity));
    }

    @Test
    public void welcomeOpensLoginWithNothingStored() {
        laterRun(null, null);
        assertTrue(device.waitFor(() -> device.top() instanceof LoginActivity));
    }
}
