/*
 * Checks the e-food screen's single action button in two package states. With the target package
 * absent, the button shows the install label and a tap sends a VIEW intent for the apk address.
 * After a package and a MAIN/LAUNCHER activity are registered in Robolectric's
 * ShadowPackageManager, the button shows the open label. A tap then toasts and sends an intent
 * naming that launcher component. The second start needs the first screen closed by its back
 * button, which the null top check confirms.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EFoodActivityTest extends AppTestBase {

    private String button() {
        return ((TextView) device.find("efood_go")).getText().toString();
    }

    /**
     * Gives the newest entry of device.leftIntents, and fails with IndexOutOfBoundsException if no
     * intent has been recorded yet.
     */
    private Intent lastLeft() {
        return device.leftIntents.get(device.leftIntents.size() - 1);
    }

    @Test
    public void installerWhenMissingLauncherWhenInstalled() {
        device.start(".ui.activity.EFoodActivity", null);
        assertEquals(device.app().getString(R.string.efood_install), button());
        device.tap("efood_go");
        assertEquals(Intent.ACTION_VIEW, lastLeft().getAction());
        assertEquals("https://apps.example/网络餐饮e治理.apk", lastLeft().getData().toString());
        device.tap("efood_back");
        assertTrue(device.waitFor(() -> device.top() == null));

        // Installing the package alone gives no launch target, so the activity and its
        // MAIN/LAUNCHER filter are added as well; the last assertion expects exactly this
        // component in the outgoing intent.
        ComponentName launcher = new ComponentName("com.ie9e.foodplatform", "com.ie9e.foodplatform.MainActivity");
        ShadowPackageManager pm = shadowOf(device.app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = launcher.getPackageName();
        pm.installPackage(info);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        device.start(".ui.activity.EFoodActivity", null);
        assertEquals(device.app().getString(R.string.efood_opne), button());
        device.tap("efood_go");
        assertEquals("正在打开 餐饮e治理", device.toasts.get(device.toasts.size() - 1));
        assertEquals(launcher, lastLeft().getComponent());
    }
}
