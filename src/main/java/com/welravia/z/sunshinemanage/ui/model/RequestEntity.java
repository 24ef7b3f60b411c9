/*
 * Builds a paged request: a ParamMapBean of parameters plus a page number and a page size.
 * ParamMapBean carries merchant, node, city, keyword, device, open-id and phone fields,
 * complainter name, content and phone, causes, an overall score with a commnet field, per-item
 * ScoreBean entries and BizAttachementBean ids. Callers set only the fields a given request needs
 * and leave the rest at their defaults. Every type is a Serializable bean with no logic beyond
 * getters and setters.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestEntity implements Serializable {


    /**
     * paramMap : {"merchantNodeId":""}
     * pageNo : 1
     * pageSize : 10
     */

    private ParamMapBean paramMap;
    /**
     * pageNo and pageSize are primitive ints that read 0 if never set, so a request built without
     * these setters carries page 0 with size 0.
     */
    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Null until setParamMap runs, so a ParamMapBean must be created and set before its fields can
     * be filled through this getter.
     */
    public ParamMapBean getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMapBean paramMap) {
        this.paramMap = paramMap;
    }

    public static class ParamMapBean implements Serializable {

        /**
         * Starts null, unlike the two lists below, so getCauses().add(...) throws
         * NullPointerException until setCauses supplies a list.
         */
        private List<Integer> causes;
        /**
         * The int fields here (merchantId, cause, deviceId, merchantNodeId, nodeType,
         * merchantType) read 0 when unset, so a value of 0 cannot be told apart from absence.
         */
        private int merchantId;
        private int cause;
        private int deviceId;
        private String merchantNodeName;
        private int merchantNodeId;
        private String keyword;
        private String cityName;
        private String openId;
        private int nodeType;
        private String phone;
        /**
         * A boxed Float, so it can be null when no score is set, unlike an int field; unboxing a
         * null here throws NullPointerException.
         */
        private Float overallScore;
        private String commnet;
        private String complainterName;
        private String complainterContent;
        private String complainterTelPhone;
        private int merchantType;
        /**
         * Both lists start as empty ArrayLists, so callers can append through getPublicScoreEvts()
         * or getBizAttachementIds() without a setter; a setter call replaces the list, and passing
         * null brings back the null case.
         */
        private List<ScoreBean> publicScoreEvts = new ArrayList<>();
        private List<BizAttachementBean> bizAttachementIds = new ArrayList<>();

        public List<Integer> getCauses() {
            return causes;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through
         * getCauses().
         */
        public void setCauses(List<Integer> causes) {
            this.causes = causes;
        }

        public int getCause() {
            return cause;
        }

        public void setCause(int cause) {
            this.cause = cause;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(int merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerchantNodeName() {
            return merchantNodeName;
        }

        public void setMerchantNodeName(String merchantNodeName) {
            this.merchantNodeName = merchantNodeName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getMerchantNodeId() {
            return merchantNodeId;
        }

        public void setMerchantNodeId(int merchantNodeId) {
            this.merchantNodeId = merchantNodeId;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public Float getOverallScore() {
            return overallScore;
        }

        public void setOverallScore(Float overallScore) {
            this.overallScore = overallScore;
        }

        public String getCommnet() {
            return commnet;
        }

        public void setCommnet(String commnet) {
            this.commnet = commnet;
        }

        public List<ScoreBean> getPublicScoreEvts() {
            return publicScoreEvts;
        }

        public void setPublicScoreEvts(List<ScoreBean> publicScoreEvts) {
            this.publicScoreEvts = publicScoreEvts;
        }

        public List<BizAttachementBean> getBizAttachementIds() {
            return bizAttachementIds;
        }

        public void setBizAttachementIds(List<BizAttachementBean> bizAttachementIds) {
            this.bizAttachementIds = bizAttachementIds;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getComplainterName() {
            return complainterName;
        }

        public void setComplainterName(String complainterName) {
            this.complainterName = complainterName;
        }

        public String getComplainterContent() {
            return complainterContent;
        }

        public void setComplainterContent(String complainterContent) {
            this.complainterContent = complainterContent;
        }

        public String getComplainterTelPhone() {
            return complainterTelPhone;
        }

        public void setComplainterTelPhone(String complainterTelPhone) {
            this.complainterTelPhone = complainterTelPhone;
        }

        /**
         * Wraps one int id as an object, so a list of these holds, for example, two entries with
         * ids 5 and 9 rather than a bare int array.
         */
        public static class BizAttachementBean implements Serializable {
            private int bizAttachementId;

            public int getBizAttachementId() {
                return bizAttachementId;
            }

            public void setBizAttachementId(int bizAttachementId) {
                this.bizAttachementId = bizAttachementId;
            }
        }

        /**
         * Pairs one score item id with a boxed Float score; instances are held in ParamMapBean's
         * publicScoreEvts list.
         */
        public static class ScoreBean implements Serializable {
            /**
             * scoreItemId : 16
             * score : 1
             */

            private int scoreItemId;
            /**
             * Boxed like overallScore, so an unset score is null rather than 0, and auto-unboxing
             * it to float throws.
             */
            private Float score;

            public int getScoreItemId() {
                return scoreItemId;
            }

            public void setScoreItemId(int scoreItemId) {
                this.scoreItemId = scoreItemId;
            }

            public Float getScore() {
                return score;
            }

            public void setScore(Float score) {
                this.score = score;
            }
        }
    }
}
