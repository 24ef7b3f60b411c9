/*
 * Holds a page of complaints read from JSON: a head, a success flag and a body list of DatasBean.
 * Each DatasBean is one complaint with its number, times, people and place, content, handling
 * status and result, and attachment file paths. Only DatasBean and its attachment type implement
 * Serializable, so a single complaint can go into an Intent or Bundle while the wrapper types
 * cannot.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of complaints; a DatasBean travels between screens as an extra.
 */
public class ComplaintEntity {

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
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * No serialVersionUID is declared, so one is computed from the class shape; both ends of a
         * transfer must use the same class.
         */
        public static class DatasBean implements Serializable {
            private String complaintNo;
            private String complaintTime;
            private String complainterName;
            private String merchantNodeName;
            private String regionInfo;
            private String detailAdress;
            private String complaintContent;
            /**
             * Status arrives as a string and is not mapped to any values here.
             */
            private String dealStatus;
            private String dealResultDesc;
            private String dealCompleteTime;
            /**
             * Serializing a DatasBean also writes this list, so its element type must stay
             * Serializable; null when the key is absent.
             */
            private List<BizAttachmentHeadPortraitBean> bizAttachmentHeadPortrait;

            public String getComplaintNo() {
                return complaintNo;
            }

            public String getComplaintTime() {
                return complaintTime;
            }

            public String getComplainterName() {
                return complainterName;
            }

            public String getMerchantNodeName() {
                return merchantNodeName;
            }

            public String getRegionInfo() {
                return regionInfo;
            }

            public String getDetailAdress() {
                return detailAdress;
            }

            public String getComplaintContent() {
                return complaintContent;
            }

            public String getDealStatus() {
                return dealStatus;
            }

            public String getDealResultDesc() {
                return dealResultDesc;
            }

            public String getDealCompleteTime() {
                return dealCompleteTime;
            }

            public List<BizAttachmentHeadPortraitBean> getBizAttachmentHeadPortrait() {
                return bizAttachmentHeadPortrait;
            }

            public static class BizAttachmentHeadPortraitBean implements Serializable {
                /**
                 * A plain path string; nothing here resolves or loads it.
                 */
                private String filePath;

                public String getFilePath() {
                    return filePath;
                }
            }
        }
    }
}
