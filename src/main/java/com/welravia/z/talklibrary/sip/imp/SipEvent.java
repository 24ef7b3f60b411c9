/*
 * Event object of the SIP layer: an EventObject source plus a SipEventType, a content string and a
 * sender string, all fixed at construction. Listeners such as the one in TalkBuilder act on the
 * type.
 */
package com.welravia.z.talklibrary.sip.imp;

import java.util.EventObject;

public class SipEvent extends EventObject {

    public enum SipEventType {
        REGISTER, CALL, BYE, MESSAGE, DRAW, HINT, INVITEACK, offLine
    }

    private SipEventType type;
    private String content;
    private String from;

    public SipEvent(Object source, SipEventType type, String content, String from) {
        super(source);
        this.type = type;
        this.content = content;
        this.from = from;
    }

    public SipEventType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }
}
