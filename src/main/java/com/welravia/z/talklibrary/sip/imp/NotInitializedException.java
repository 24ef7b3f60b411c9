/*
 * Checked exception that holds only a message, so callers must catch or declare it.
 */
package com.welravia.z.talklibrary.sip.imp;

public class NotInitializedException extends Exception {

    public NotInitializedException(String message) {
        super(message);
    }
}
