/*
 * Holds a login answer: a head with a code and a message, a success flag and a body carrying one
 * status value.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The login answer; body.status 1 means logged in.
 */
public class RegisterEntity {

    private HeadBean head;
    private boolean success;
    private BodyBean body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public BodyBean getBody() {
        return body;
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

    public static class BodyBean {
        /**
         * A boxed Integer, so it can be null. status == 1 unboxes it and throws on null, while
         * Integer.valueOf(1).equals(getStatus()) simply gives false.
         */
        private Integer status;

        public Integer getStatus() {
            return status;
        }
    }
}
