/*
 * Holds one report answer: a head with a code and a message, a success flag and a body of report
 * strings plus a list of picture paths. There are only getters, so every field keeps its Java
 * default unless set from outside.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * One supervision report with its pictures.
 */
public class SearchReportDetailEntity {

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
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String reportTime;
        /**
         * Spelled mercahantName in the field and the getter alike; keep that spelling when calling
         * it.
         */
        private String mercahantName;
        private String detailAddress;
        private String reportTitle;
        private String reportContent;
        private List<BizAttachmentVmsBean> bizAttachmentVms;

        public String getReportTime() {
            return reportTime;
        }

        public String getMercahantName() {
            return mercahantName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getReportTitle() {
            return reportTitle;
        }

        public String getReportContent() {
            return reportContent;
        }

        /**
         * Null when no pictures were set, and possibly empty. Each entry holds one filePath
         * string, which may itself be null.
         */
        public List<BizAttachmentVmsBean> getBizAttachmentVms() {
            return bizAttachmentVms;
        }

        public static class BizAttachmentVmsBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
