/*
 * Builds a SIP REGISTER addressed to the server id and sent from the device id, both in the server
 * domain, with a Contact header and an Expires header.
 */
package com.welravia.z.talklibrary.sip.request;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.message.Request;

import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.SipProfile;

import java.text.ParseException;

public class RegisterRequestBuilder {

    public Request build(SipManager sipManager) throws ParseException, InvalidArgumentException {
        // The public form always asks for 3600 seconds, one hour.
        return build(sipManager, 3600);
    }

    Request build(SipManager sipManager, int expires) throws ParseException, InvalidArgumentException {
        SipProfile profile = sipManager.getSipProfile();
        // For example server id S, device id D and domain X give sip:S@X and sip:D@X.
        Request request = RequestHelper.create(sipManager, Request.REGISTER,
                "sip:" + profile.getServerId() + "@" + profile.getServerDomain(),
                "sip:" + profile.getDeviceId() + "@" + profile.getServerDomain());
        request.addHeader(sipManager.headerFactory.createContactHeader(sipManager.createContactAddress()));
        request.addHeader(sipManager.headerFactory.createExpiresHeader(expires));
        return request;
    }
}
