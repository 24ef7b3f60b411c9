/*
 * Runs a repeating keepalive while the service is bound. A client binds, then calls start() on the
 * returned binder. A Timer thread then calls sendKeepAlive at once and after each PERIOD, reading
 * the profile from the SipManager singleton and sending the XML through DeviceImpl. Destroying the
 * service cancels the timer.
 */
package com.welravia.z.talklibrary.sip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welravia.z.talklibrary.sip.DeviceImpl;
import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.SipProfile;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the platform a Keepalive MESSAGE (callID "keepLive") at once and then every minute while
 * the SIP registration holds the service bound.
 */
public class KeepAliveService extends Service {
    private static final long PERIOD = 60 * 1000;
    private KeepAliveBinder binder = new KeepAliveBinder();
    private Timer timer;
    /**
     * Keepalive serial, pre-incremented on each send so the first SN is 1; start() does not reset
     * it.
     */
    private int sn = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // timer stays null if start() was never called.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void sendKeepAlive() {
        SipProfile profile = SipManager.getSipManager().getSipProfile();
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<Notify>\n"
                + "<CmdType>Keepalive</CmdType>\n"
                + "<SN>" + (++sn) + "</SN>\n"
                + "<DeviceID>" + profile.getDeviceId() + "</DeviceID>\n"
                + "<Status>OK</Status>\n"
                + "</Notify>\n";
        DeviceImpl.GetInstance().SendMessage("sip:" + profile.getServerId() + "@" + profile.getServerHost(), body, "keepLive");
    }

    public class KeepAliveBinder extends Binder {

        /**
         * Cancels any running timer first, so a second start() replaces the schedule instead of
         * doubling it.
         */
        public void start() {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendKeepAlive();
                }
            }, 0, PERIOD);
        }
    }
}
