/*
 * Builds a SIP MESSAGE to one address, which is passed twice to RequestHelper.create, with the
 * body typed Application/MANSCDP+xml; parse and argument errors go to the caller.
 */
package com.welravia.z.talklibrary.sip.request;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.message.Request;

import com.welravia.z.talklibrary.sip.SipManager;

import java.text.ParseException;

public class MessageRequestBuilder {

    public Request build(SipManager sipManager, String to, String body) throws ParseException, InvalidArgumentException {
        Request request = RequestHelper.create(sipManager, Request.MESSAGE, to, to);
        request.setContent(body, sipManager.headerFactory.createContentTypeHeader("Application", "MANSCDP+xml"));
        return request;
    }
}
