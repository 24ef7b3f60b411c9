/*
 * Builds the unregister request by calling RegisterRequestBuilder.build with 0 as its second
 * argument; nothing else differs.
 */
package com.welravia.z.talklibrary.sip.request;

import android.javax.sip.InvalidArgumentException;
import android.javax.sip.message.Request;

import com.welravia.z.talklibrary.sip.SipManager;

import java.text.ParseException;

public class UnregisterRequestBuilder {

    public Request build(SipManager sipManager) throws ParseException, InvalidArgumentException {
        return new RegisterRequestBuilder().build(sipManager, 0);
    }
}
