package com.welravia.z.sunshinemanage;

import com.welravia.z.host.Device;
import com.welravia.z.host.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Runs each test against a fresh platform stand-in on a free port, with a fresh phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Platform platform;
    protected Device device;

    @Before
    public void startPlatform() throws IOException {
        platform = Platform.start(0);
        App.setServerAddress(platform.address());
        device = new Device();
    }

    @After
    public void stopPlatform() {
        device.closeAll();
        platform.stop();
    }

    /** Logs in through the login screen as the first seeded user. */
    protected void login() {
        device.start(".ui.activity.LoginActivity", null);
        device.type("login_phone", "13800000001");
        device.type("login_password", "Abc12345");
        device.tap("login_btn");
        device.waitFor(() -> device.top() instanceof com.welravia.z.sunshinemanage.ui.activity.MainActivity);
    }
}
