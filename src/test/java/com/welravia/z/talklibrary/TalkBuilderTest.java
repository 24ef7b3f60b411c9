/*
 * Runs the talk library under Robolectric against a SIP platform started for each test. setUp
 * registers one account and builds the library on a plain activity, with a callback that records
 * every event as a string. tearDown closes the device and stops the platform. Tests log in, then
 * poll with await, which idles the main looper between checks. They verify registration, refusal,
 * logout, incoming calls that start TalkActivity and send RTP, and BYE from the platform for a
 * broadcast and for a talk.
 */
package com.welravia.z.talklibrary;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welravia.z.host.Device;
import com.welravia.z.host.sip.SipPlatform;
import com.welravia.z.talklibrary.inter.TalkBuilder;
import com.welravia.z.talklibrary.sip.imp.SipEvent;
import com.welravia.z.talklibrary.bean.MessageEvent;
import com.welravia.z.talklibrary.inter.TalkCallBack;
import com.welravia.z.talklibrary.ui.activity.TalkActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalkBuilderTest {
    private static final String DEVICE = "34020000001320000001";
    private static final String PASSWORD = "talk1234";

    private SipPlatform platform;
    private Device device;
    private Activity activity;
    /**
     * Callback history in arrival order, such as detail:…, online, offline or error:…, searched
     * with contains. A copy-on-write list lets callbacks add entries while the test reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final TalkCallBack callBack = new TalkCallBack() {
        @Override
        public void onDetail(String detail) {
            events.add("detail:" + detail);
        }

        @Override
        public void onlineState(boolean isLine) {
            events.add(isLine ? "online" : "offline");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onError(String error) {
            events.add("error:" + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Given port 0, the tests read the actual addresses back through getHost, getPort and
        // getRtpPort rather than assuming fixed ones.
        platform = SipPlatform.start(0);
        platform.addAccount(DEVICE, PASSWORD);
        // The phone binds the app's services and gives a paced microphone.
        device = new Device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The library is built on activity, so the call tests can read the TalkActivity launch
        // from that activity's shadow.
        new TalkBuilder.Builder()
                .addBriate(1000000)
                .addNotificationBarState(true)
                .addCallBack(callBack)
                .addNotifitionBarDetail("Talk", "online", R.drawable.ic_lineon, "offline", R.drawable.ic_lineoff)
                .builde(activity);
    }

    @After
    public void tearDown() {
        device.closeAll();
        platform.stop();
    }

    private void login(String password) {
        TalkBuilder.login(DEVICE, password, platform.getHost(), platform.getPort(), platform.getDomain(), platform.getServerId());
    }

    /**
     * Polls up to 1000 times, about ten seconds with the 10 ms sleep, and idles the main looper
     * before each check so posted work runs. Any non-null result that is not FALSE is returned.
     * The same helper therefore waits both for booleans and for values such as an Intent.
     */
    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            T value = result.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private void goOnline() throws Exception {
        login(PASSWORD);
        await(() -> events.contains("online"));
    }

    @Test
    public void loginRegistersAndGoesOnline() throws Exception {
        goOnline();
        // Besides the online callback, the platform must hold the registration and have received
        // at least one keepalive from the device.
        assertTrue(platform.isRegistered(DEVICE));
        assertTrue(platform.keepalives(DEVICE) >= 1);
        assertTrue(events.contains("detail:SIP注册成功..."));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // With a wrong password, the failure detail must arrive while the platform never registers
        // the device and online is never reported.
        login("wrong");
        await(() -> events.contains("detail:注册失败"));
        assertFalse(platform.isRegistered(DEVICE));
        assertFalse(events.contains("online"));
    }

    @Test
    public void logoutGoesOffline() throws Exception {
        goOnline();
        TalkBuilder.logout();
        await(() -> events.contains("offline"));
        assertTrue(events.contains("detail:SIP注销成功..."));
        assertFalse(platform.isRegistered(DEVICE));
    }

    @Test
    public void incomingCallSendsAlawRtpUntilHangup() throws Exception {
        goOnline();
        // Passing false to invite is expected to give protocol 0 in the intent; the invite with
        // true in the last test gives 1. The returned SSRC must match the mediaSsrc extra.
        String ssrc = platform.invite(DEVICE, false);
        Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(TalkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("127.0.0.1", intent.getStringExtra("mediaIp"));
        assertEquals(platform.getRtpPort(), intent.getIntExtra("mediaPort", 0));
        assertEquals(0, intent.getIntExtra("protocol", -1));
        assertEquals(ssrc, intent.getStringExtra("mediaSsrc"));

        ActivityController<TalkActivity> talk = Robolectric.buildActivity(TalkActivity.class, intent).setup();
        // Five packets for the invite's SSRC show the talk screen is sending audio before the
        // hangup.
        await(() -> platform.packetsFor(ssrc) >= 5);
        assertTrue(platform.inCall(DEVICE));
        // The click finishes the screen at once, while the platform sees the call end only later,
        // so that part is awaited.
        talk.get().findViewById(R.id.talk_hangup).performClick();
        assertTrue(talk.get().isFinishing());
        await(() -> !platform.inCall(DEVICE));
        talk.destroy();
    }

    /**
     * Collects the message of each BYE MessageEvent posted on the default EventBus. It is
     * registered only for the broadcast test and removed in its finally block.
     */
    public static class Byes {
        final List<String> types = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if (event.getType() == SipEvent.SipEventType.BYE) {
                types.add(event.getMessage());
            }
        }
    }

    @Test
    public void platformByeEndsABroadcastOnce() throws Exception {
        goOnline();
        Byes byes = new Byes();
        EventBus.getDefault().register(byes);
        try {
            platform.broadcast(DEVICE);
            await(() -> platform.inCall(DEVICE));
            platform.bye(DEVICE);
            // The platform's BYE for the broadcast is expected to arrive with the message 0.
            await(() -> byes.types.contains("0"));
            // A later phone-state change finds no audio call left to hang up.
            activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            shadowOf(getMainLooper()).idle();
            // The sleep gives any second BYE time to be posted before the test checks there was
            // exactly one.
            Thread.sleep(300);
            assertEquals(1, byes.types.size());
        } finally {
            EventBus.getDefault().unregister(byes);
        }
    }

    @Test
    public void platformByeEndsTheTalkScreen() throws Exception {
        goOnline();
        // Passing true to invite gives protocol 1. Here the platform's BYE, not a hangup click,
        // must finish the talk screen.
        String ssrc = platform.invite(DEVICE, true);
        Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(1, intent.getIntExtra("protocol", -1));
        ActivityController<TalkActivity> talk = Robolectric.buildActivity(TalkActivity.class, intent).setup();
        await(() -> platform.packetsFor(ssrc) >= 5);
        platform.bye(DEVICE);
        await(() -> talk.get().isFinishing());
        talk.destroy();
    }
}
