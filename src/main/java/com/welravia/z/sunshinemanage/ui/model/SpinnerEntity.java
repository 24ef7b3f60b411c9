/*
 * Holds a merchant list answer: a head with a code and a message, a success flag and a list of id
 * and name pairs.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * The merchants a statistics filter offers.
 */
public class SpinnerEntity {

    private HeadBean head;
    private boolean success;
    private List<BodyBean> body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<BodyBean> getBody() {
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

    /**
     * The only bean in this file with setters, so an entry can be built or changed in code rather
     * than only read.
     */
    public static class BodyBean {
        /**
         * An int, so an entry made with new BodyBean() and no setMerchantId call keeps id 0.
         */
        private int merchantId;
        private String merchantName;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }
    }
}
