/*
 * Entry point of the talk library. Builder.builde saves the settings through PreferenceHelper,
 * keeps the context in a static field and gives the callback to SipManager. It must run first,
 * because login and logout pass that static context. login installs a new SipProfile, sends an
 * unregister, and lets registerAfterClear send the REGISTER once a REGISTER event comes back while
 * loggingIn is set. logout clears the flag and unregisters.
 */
package com.welravia.z.talklibrary.inter;

import android.content.Context;

import com.welravia.talklibrary.codec.Logger;
import com.welravia.z.talklibrary.network.net.PreferenceHelper;
import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.NotInitializedException;
import com.welravia.z.talklibrary.sip.imp.SipEvent;
import com.welravia.z.talklibrary.sip.imp.SipEventListener;
import com.welravia.z.talklibrary.sip.imp.SipProfile;

/**
 * The library's entry: Builder sets the callback and the notification once, login and logout
 * then run against the SIP server.
 */
public class TalkBuilder {
    private static Context context;
    /**
     * True only from login until the first REGISTER event that follows it, or until logout.
     */
    private static boolean loggingIn = false;

    /**
     * Starts the SIP stack with a clearing unregister and sends the REGISTER once that is answered,
     * so the two never cross.
     */
    private static SipEventListener registerAfterClear = new SipEventListener() {
        @Override
        public void onSipMessage(SipEvent sipEvent) {
            if (sipEvent.getType() == SipEvent.SipEventType.REGISTER && loggingIn) {
                // The flag is cleared before Register, so later REGISTER events, such as the reply
                // to this register, trigger nothing more.
                loggingIn = false;
                try {
                    SipManager.getSipManager().Register();
                } catch (NotInitializedException e) {
                    Logger.error("login:" + e.getMessage());
                }
            }
        }
    };

    public static void login(String user, String pwd, String serverIp, int serverPort, String serverDomain, String serverId) {
        SipManager sipManager = SipManager.getSipManager();
        sipManager.setSipProfile(new SipProfile(user, pwd, serverIp, serverPort, serverDomain, serverId));
        // Added on every login call, before the unregister is sent, so the listener is in place
        // when the answer arrives.
        sipManager.addSipListener(registerAfterClear);
        loggingIn = true;
        sipManager.UnRegister(context, 0);
    }

    public static void logout() {
        // Clearing the flag stops a login that is still waiting from registering after the logout.
        loggingIn = false;
        SipManager.getSipManager().UnRegister(context, 1);
    }

    public static class Builder {
        private int briate;
        private boolean notificationBarState = true;
        private TalkCallBack callBack;
        private String titleName = "Talk";
        private String onlineName = "Talk";
        private int onlineIcon;
        private String offlineName = "Talk";
        private int offlineIcon;

        public Builder addBriate(int briate) {
            this.briate = briate;
            return this;
        }

        public Builder addNotificationBarState(boolean notificationBarState) {
            this.notificationBarState = notificationBarState;
            return this;
        }

        public Builder addCallBack(TalkCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder addNotifitionBarDetail(String titleName, String onlineName, int onlineIcon, String offlineName, int offlineIcon) {
            this.titleName = titleName;
            this.onlineName = onlineName;
            this.onlineIcon = onlineIcon;
            this.offlineName = offlineName;
            this.offlineIcon = offlineIcon;
            return this;
        }

        public TalkBuilder builde(Context ctx) {
            context = ctx;
            PreferenceHelper.init(ctx);
            // The bitrate value is stored as given, and is 0 when addBriate was never called.
            PreferenceHelper.putInt("briate", briate);
            PreferenceHelper.putBoolean("notification", notificationBarState);
            PreferenceHelper.putString("titleName", titleName);
            PreferenceHelper.putString("onlineName", onlineName);
            PreferenceHelper.putString("offlineName", offlineName);
            // An icon of 0 is not stored, so any icon saved earlier under that key stays in place.
            if (onlineIcon != 0) {
                PreferenceHelper.putInt("onlineIcon", onlineIcon);
            }
            if (offlineIcon != 0) {
                PreferenceHelper.putInt("offlineIcon", offlineIcon);
            }
            // The callback is null when addCallBack was never called.
            SipManager.getSipManager().setTalkCallBack(callBack);
            // The returned object holds no state; all state sits in static fields, SipManager and
            // the preferences.
            return new TalkBuilder();
        }
    }
}
