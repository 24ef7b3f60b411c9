/*
 * Builds the common part of every outgoing SIP request from the shared SipManager's factories,
 * profile and counter. Each call takes a fresh Call-ID and From tag and advances the manager's
 * counter.
 */
package com.welravia.z.talklibrary.sip.request;

import android.gov.nist.javax.sip.Utils;
import android.javax.sip.InvalidArgumentException;
import android.javax.sip.address.Address;
import android.javax.sip.message.Request;

import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.SipProfile;

import java.text.ParseException;

/**
 * The headers every request of the device carries: From the device's address in the server's
 * domain, a new Call-ID, the next CSeq, the device's Via and Max-Forwards.
 */
class RequestHelper {

    static Request create(SipManager sipManager, String method, String requestUri, String to) throws ParseException, InvalidArgumentException {
        SipProfile profile = sipManager.getSipProfile();
        Address from = sipManager.addressFactory.createAddress("sip:" + profile.getDeviceId() + "@" + profile.getServerDomain());
        // counter++ hands out the current value as the CSeq and then advances the shared counter,
        // so two requests built in a row get consecutive numbers, e.g. 5 then 6. To gets no tag
        // (null), while From gets a newly generated one.
        return sipManager.messageFactory.createRequest(
                sipManager.addressFactory.createURI(requestUri),
                method,
                sipManager.sipProvider.getNewCallId(),
                sipManager.headerFactory.createCSeqHeader((long) sipManager.counter++, method),
                sipManager.headerFactory.createFromHeader(from, Utils.getInstance().generateTag()),
                sipManager.headerFactory.createToHeader(sipManager.addressFactory.createAddress(to), null),
                sipManager.createViaHeader(),
                sipManager.headerFactory.createMaxForwardsHeader(70));
    }
}
