/*
 * Lazily created single instance that forwards messages to SipManager. A NotInitializedException
 * is logged and not thrown, so a send made before the SIP stack is ready leaves only a log line.
 */
package com.welravia.z.talklibrary.sip;

import com.welravia.talklibrary.codec.Logger;
import com.welravia.z.talklibrary.sip.imp.NotInitializedException;

public class DeviceImpl {
    private static DeviceImpl device;

    public static DeviceImpl GetInstance() {
        if (device == null) {
            device = new DeviceImpl();
        }
        return device;
    }

    public void SendMessage(String to, String message, String callID) {
        try {
            SipManager.getSipManager().SendMessage(to, message, callID);
        } catch (NotInitializedException e) {
            Logger.error("SendMessage:" + e.getMessage());
        }
    }
}
