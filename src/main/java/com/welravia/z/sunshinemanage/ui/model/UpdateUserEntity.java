package com.welravia.z.sunshinemanage.ui.model;

/**
 * The answer to a profile or password change; body is the platform's message.
 */
public class UpdateUserEntity {

    private HeadBean head;
    private boolean success;
    private String body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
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
}
