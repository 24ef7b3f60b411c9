/*
 * Plain data holder for alarm responses. It has a head with a message and code, a success flag,
 * and a body with a list of alarms, a single alarm, four check switches and four per-cause counts.
 * Nothing here computes; every value comes from the JSON, and primitive fields whose keys are
 * absent stay 0 or false.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * A device's alarm page with its per-cause counts and check switches; a WebSocket push carries
 * one alarm in body.datasBean. Read by Gson and by fastjson, hence the setters.
 */
public class AlarmEntity {

    /**
     * Null when the JSON has no head.
     */
    private HeadBean head;
    private boolean success;
    /**
     * Null when the key is absent; the nested lists and counts are then unreachable, not zero.
     */
    private BodyBean body;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Same fields as the heads of ComplaintEntity and DevicesEntity.
     */
    public static class HeadBean {
        private String respMsg;
        /**
         * Kept as a raw int; no code values are interpreted here.
         */
        private int respCode;

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }
    }

    public static class BodyBean {
        /**
         * Null when the key is absent, not an empty list.
         */
        private List<DatasBean> datas;
        /**
         * Read separately from datas, so it need not equal datas.size().
         */
        private int totalNum;
        /**
         * Check switches, 0 off: hat, dress, forbidden area, possession.
         */
        private int dress_CHECK_STATUS;
        /**
         * Gson matches JSON keys to field names as written, odd casing included, so renaming one
         * of these fields stops it being filled.
         */
        private int is_DRESS_CHECKED;
        private int intrude_CHECK_STATUS;
        private int illegal_CHECK_STATUS;
        /**
         * A missing count key reads as 0, the same as no alarms.
         */
        private int withoutChefHat;
        private int improperDress;
        private int enterForbiddenArea;
        private int illegalPossession;
        /**
         * A single alarm kept apart from datas; null unless the JSON has a datasBean key.
         */
        private DatasBean datasBean;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getDress_CHECK_STATUS() {
            return dress_CHECK_STATUS;
        }

        public void setDress_CHECK_STATUS(int dress_CHECK_STATUS) {
            this.dress_CHECK_STATUS = dress_CHECK_STATUS;
        }

        public int getIs_DRESS_CHECKED() {
            return is_DRESS_CHECKED;
        }

        public void setIs_DRESS_CHECKED(int is_DRESS_CHECKED) {
            this.is_DRESS_CHECKED = is_DRESS_CHECKED;
        }

        public int getIntrude_CHECK_STATUS() {
            return intrude_CHECK_STATUS;
        }

        public void setIntrude_CHECK_STATUS(int intrude_CHECK_STATUS) {
            this.intrude_CHECK_STATUS = intrude_CHECK_STATUS;
        }

        public int getIllegal_CHECK_STATUS() {
            return illegal_CHECK_STATUS;
        }

        public void setIllegal_CHECK_STATUS(int illegal_CHECK_STATUS) {
            this.illegal_CHECK_STATUS = illegal_CHECK_STATUS;
        }

        public int getWithoutChefHat() {
            return withoutChefHat;
        }

        public void setWithoutChefHat(int withoutChefHat) {
            this.withoutChefHat = withoutChefHat;
        }

        public int getImproperDress() {
            return improperDress;
        }

        public void setImproperDress(int improperDress) {
            this.improperDress = improperDress;
        }

        public int getEnterForbiddenArea() {
            return enterForbiddenArea;
        }

        public void setEnterForbiddenArea(int enterForbiddenArea) {
            this.enterForbiddenArea = enterForbiddenArea;
        }

        public int getIllegalPossession() {
            return illegalPossession;
        }

        public void setIllegalPossession(int illegalPossession) {
            this.illegalPossession = illegalPossession;
        }

        public DatasBean getDatasBean() {
            return datasBean;
        }

        public void setDatasBean(DatasBean datasBean) {
            this.datasBean = datasBean;
        }

        /**
         * One alarm; cause 0 hat, 1 dress, 2 forbidden area, 3 possession.
         */
        public static class DatasBean {
            /**
             * Stored as given with no range check; a value outside 0 to 3 is kept, and a missing
             * key reads as 0.
             */
            private int cause;
            private String scene;
            private String description;
            /**
             * Kept as the string sent; nothing here parses it.
             */
            private String alarmTime;

            public int getCause() {
                return cause;
            }

            public void setCause(int cause) {
                this.cause = cause;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAlarmTime() {
                return alarmTime;
            }

            public void setAlarmTime(String alarmTime) {
                this.alarmTime = alarmTime;
            }
        }
    }
}
