/*
 * Holds one shop's detail answer: a head, a success flag and a body with the merchant id, a device
 * list and two licence pictures. Every nested type implements Serializable, because Java
 * serialization writes each non-transient field and a single non-serializable one makes the write
 * fail with NotSerializableException. DevPlayUrlVmsEntity is the only type here with a setter.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's details: its devices with their play addresses and its licence pictures. Serializable,
 * as the screens hand it and its devices on in Bundles.
 */
public class ShopDetailEntity implements Serializable {

    private HeadBean head;
    private boolean success;
    private BodyEntity body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeadBean implements Serializable {
        private String respMsg;
        private int respCode;

        public String getRespMsg() {
            return respMsg;
        }

        public int getRespCode() {
            return respCode;
        }
    }

    public static class BodyEntity implements Serializable {
        private int merchantId;
        /**
         * The list is written along with the body, so the list object's own class must also be
         * serializable, or writing fails.
         */
        private List<DevPlayUrlVmsEntity> devPlayUrlVms;
        private LicenseBean hygieneLicense;
        private LicenseBean businessLicense;

        public int getMerchantId() {
            return merchantId;
        }

        public List<DevPlayUrlVmsEntity> getDevPlayUrlVms() {
            return devPlayUrlVms;
        }

        public LicenseBean getHygieneLicense() {
            return hygieneLicense;
        }

        public LicenseBean getBusinessLicense() {
            return businessLicense;
        }

        /**
         * Used by both licence fields. Either field may be null, so check it before reading
         * filePath.
         */
        public static class LicenseBean implements Serializable {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }

        /**
         * One camera of the shop; isOnline 1 means online, devPlayUrl is its RTSP address once
         * fetched.
         */
        public static class DevPlayUrlVmsEntity implements Serializable {
            private int deviceId;
            private String deviceNum;
            private String deviceName;
            private String devPlayUrl;
            private int tenantId;
            /**
             * An int, so a missing value reads 0.
             */
            private int isOnline;

            public int getDeviceId() {
                return deviceId;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDevPlayUrl() {
                return devPlayUrl;
            }

            /**
             * The only setter in this file, so a device's address can be filled in after the
             * detail has been read. It changes this object in place.
             */
            public void setDevPlayUrl(String devPlayUrl) {
                this.devPlayUrl = devPlayUrl;
            }

            public int getTenantId() {
                return tenantId;
            }

            public int getIsOnline() {
                return isOnline;
            }
        }
    }
}
