/*
 * Holds a shop list answer: a head with a code and a message, a success flag and a body that is a
 * list of shops. Each shop carries identity, address, grade, picture, location, phone and rating
 * fields. Only BodyBean and its nested picture class are Serializable; the outer class and head
 * are not, so only single shops can be written with Java serialization.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of shops; each BodyBean travels in intents as "data_entity", so it is Serializable.
 */
public class ShopEntity {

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

    public static class BodyBean implements Serializable {
        private int merchantId;
        private String merchantName;
        private int merchantType;
        private String detailAddress;
        private String license;
        private String qrCode;
        /**
         * Spelled currSaftyGrade, and held as a string, not a number.
         */
        private String currSaftyGrade;
        private int deviceTotalNum;
        /**
         * Must itself be Serializable, or writing a shop that has a picture fails with
         * NotSerializableException. A null value is written as null without trouble.
         */
        private MerchantHeadImgBean merchantHeadImg;
        /**
         * The list object's own class must be serializable for the shop to be written; its String
         * entries already are.
         */
        private List<String> urls;
        /**
         * Coordinates are kept as strings. Double.parseDouble("30.25") gives 30.25, while null or
         * an empty string throws, so check before parsing.
         */
        private String latitude;
        private String longitude;
        private String phone;
        /**
         * A double, so a missing score reads 0.0, the same as a real score of zero.
         */
        private double overallScore;
        private int countEvaluation;

        public int getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public int getMerchantType() {
            return merchantType;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getLicense() {
            return license;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getCurrSaftyGrade() {
            return currSaftyGrade;
        }

        public int getDeviceTotalNum() {
            return deviceTotalNum;
        }

        public MerchantHeadImgBean getMerchantHeadImg() {
            return merchantHeadImg;
        }

        public List<String> getUrls() {
            return urls;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPhone() {
            return phone;
        }

        public double getOverallScore() {
            return overallScore;
        }

        public int getCountEvaluation() {
            return countEvaluation;
        }

        public static class MerchantHeadImgBean implements Serializable {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
