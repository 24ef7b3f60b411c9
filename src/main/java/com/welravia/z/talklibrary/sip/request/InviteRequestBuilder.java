/*
 * Builds a SIP INVITE to one address with a Contact header, any custom headers from SipManager,
 * and an SDP body offering PCMA audio. A failure while building is rethrown as
 * IllegalArgumentException naming the URI.
 */
package com.welravia.z.talklibrary.sip.request;

import android.javax.sip.message.Request;

import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.SipProfile;

import java.util.Map;

public class InviteRequestBuilder {

    /**
     * An INVITE offering the device's PCMA audio, whatever the call type.
     */
    public Request build(SipManager sipManager, String uri, int callType) {
        SipProfile profile = sipManager.getSipProfile();
        // Audio is offered on the SIP port plus 2, for example local port 50000 gives 50002, as
        // RTP payload 8, PCMA at 8000 Hz, both sending and receiving.
        String sdp = "v=0\r\n"
                + "o=" + profile.getDeviceId() + " 0 0 IN IP4 " + profile.getLocalHost() + "\r\n"
                + "s=Talk\r\n"
                + "c=IN IP4 " + profile.getLocalHost() + "\r\n"
                + "t=0 0\r\n"
                + "m=audio " + (profile.getLocalPort() + 2) + " RTP/AVP 8\r\n"
                + "a=rtpmap:8 PCMA/8000\r\n"
                + "a=sendrecv\r\n";
        try {
            Request request = RequestHelper.create(sipManager, Request.INVITE, uri, uri);
            request.addHeader(sipManager.headerFactory.createContactHeader(sipManager.createContactAddress()));
            // Custom headers are optional; each entry is added as its own header, in the map's
            // iteration order.
            if (sipManager.getCustomHeaders() != null) {
                for (Map.Entry<String, String> header : sipManager.getCustomHeaders().entrySet()) {
                    request.addHeader(sipManager.headerFactory.createHeader(header.getKey(), header.getValue()));
                }
            }
            request.setContent(sdp, sipManager.headerFactory.createContentTypeHeader("Application", "sdp"));
            return request;
        } catch (Exception e) {
            throw new IllegalArgumentException("INVITE " + uri, e);
        }
    }
}
