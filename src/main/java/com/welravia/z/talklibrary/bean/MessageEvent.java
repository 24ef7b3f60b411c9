/*
 * Immutable pair of a SIP event type and a message text, both set once in the constructor and only
 * read after that.
 */
package com.welravia.z.talklibrary.bean;

import com.welravia.z.talklibrary.sip.imp.SipEvent;

public class MessageEvent {
    private SipEvent.SipEventType type;
    private String message;

    public MessageEvent(SipEvent.SipEventType type, String message) {
        this.type = type;
        this.message = message;
    }

    public SipEvent.SipEventType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
