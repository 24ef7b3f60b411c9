/*
 * Holds an upload answer made of a head with a code and a message, a success flag and a body
 * nested two deep. There are only getters, so each field keeps its Java default unless something
 * outside this class sets it.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The answer to an uploaded picture; body.body.bizAttachementId is the id a report or complaint
 * refers to it by.
 */
public class ImageEntity {

    private HeadBean head;
    private boolean success;
    private BodyBeanX body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public BodyBeanX getBody() {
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

    public static class BodyBeanX {
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }
    }

    public static class BodyBean {
        /**
         * An int, so a missing id reads 0. Reaching it takes getBody().getBody(), and either level
         * may be null.
         */
        private int bizAttachementId;

        public int getBizAttachementId() {
            return bizAttachementId;
        }
    }
}
