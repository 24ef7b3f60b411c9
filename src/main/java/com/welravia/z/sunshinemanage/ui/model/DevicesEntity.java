/*
 * Holds a page of devices read from JSON: a head, a success flag, and a body with the device list
 * and a totalNum read apart from the list size. Each device has a numeric id, a string device
 * number and a name, plus a play flag.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * A page of a merchant's devices.
 */
public class DevicesEntity {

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

    public static class BodyEntity {
        private List<DatasEntity> datas;
        private int totalNum;

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public static class DatasEntity {
            /**
             * Numeric id, separate from the string orgDeviceId below.
             */
            private int deviceId;
            /**
             * The device number, as deviceNum elsewhere.
             */
            private String orgDeviceId;
            private String deviceName;
            /**
             * Set on the client for the device now playing.
             */
            private boolean play;

            public int getDeviceId() {
                return deviceId;
            }

            public String getOrgDeviceId() {
                return orgDeviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
