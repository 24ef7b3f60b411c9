/*
 * Walks the self tab from logged out to logged in and back. Logged out, it shows a prompt whose
 * button opens LoginActivity. A phone and password then log in, and the tab shows that phone.
 * Tapping self_set logs out.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.ui.activity.LoginActivity;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelfFragmentTest extends AppTestBase {

    @Test
    public void loginPromptThenPhoneThenLogout() {
        device.start(".ui.activity.MainActivity", null);
        device.tap("main_tab_self");
        assertNotNull(device.find("login_ll_not"));
        device.tap("login_go");
        assertTrue(device.top() instanceof LoginActivity);

        device.type("login_phone", "13800000001");
        device.type("login_password", "Abc12345");
        device.tap("login_btn");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.tap("main_tab_self");
        assertNull(device.find("login_ll_not"));
        assertEquals("13800000001", ((TextView) device.find("self_phone")).getText().toString());

        // The main activity is kept before the tap so that, after logout, the test can check it is
        // finishing while LoginActivity is on top. The stored phone is expected to be the empty
        // string, not the null default.
        Activity main = device.top();
        device.tap("self_set");
        assertEquals("", PrefUtils.getString(device.app(), "phone", null));
        assertTrue(device.top() instanceof LoginActivity);
        assertTrue(main.isFinishing() || main.isDestroyed());
    }
}
