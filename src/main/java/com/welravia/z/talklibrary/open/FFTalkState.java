/*
 * Three talk states: none, incoming and outgoing.
 */
package com.welravia.z.talklibrary.open;

public enum FFTalkState {
    NONE, INCOMING, OUTGOING
}
