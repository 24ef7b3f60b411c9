/*
 * One-method listener that receives each SipEvent delivered to it.
 */
package com.welravia.z.talklibrary.sip.imp;

public interface SipEventListener {

    void onSipMessage(SipEvent sipEvent);
}
