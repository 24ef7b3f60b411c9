/*
 * Holds only an outcome: a head with respCode and respMsg, plus a success flag. There is no body
 * to read.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * An answer read by its head alone; respCode 0 means done.
 */
public class ResponseEntity {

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
        /**
         * An int, so a missing code reads 0, the same as an explicit 0.
         */
        private int respCode;

        public String getRespMsg() {
            return respMsg;
        }

        public int getRespCode() {
            return respCode;
        }
    }
}
