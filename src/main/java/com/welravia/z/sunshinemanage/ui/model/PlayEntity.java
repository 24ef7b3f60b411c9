/*
 * Holds only an outcome: a head with a code and a message, and a success flag. There is no body
 * field, so no address comes back through this class.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The answer to a device's play address request.
 */
public class PlayEntity {

    private HeadBean head;
    private boolean success;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class HeadBean {
        private String respMsg;
        private int respCode;

        public String getRespMsg() {
            return respMsg;
        }

        public int getRespCode() {
            return respCode;
        }
    }
}
