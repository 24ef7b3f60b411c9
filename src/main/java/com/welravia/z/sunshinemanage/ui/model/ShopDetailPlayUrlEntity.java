/*
 * Holds an address answer: a message-only head, a success flag, and a body nested three deep as
 * body, result and rtspuri.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * A device's play address: body.result.rtspuri.
 */
public class ShopDetailPlayUrlEntity {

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

        public String getRespMsg() {
            return respMsg;
        }
    }

    public static class BodyBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Reached through getBody().getResult().getRtspuri(). A null body or result throws
             * NullPointerException on the way, so check each level first.
             */
            private String rtspuri;

            public String getRtspuri() {
                return rtspuri;
            }
        }
    }
}
