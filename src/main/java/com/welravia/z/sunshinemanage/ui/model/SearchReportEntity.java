/*
 * Holds the report list answer: a head with a code and a message, a success flag and a body that
 * is itself a list with one summary per report. Only each summary is Serializable; the outer class
 * and its head are not.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user's supervision reports; safetyGrade "1" to "3" is A to C.
 */
public class SearchReportEntity {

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
     * Serializable, so a summary can be written on its own. No serialVersionUID is declared, so
     * Java derives one from the class's shape, and any field change makes older serialized copies
     * fail to read back.
     */
    public static class BodyBean implements Serializable {
        private int reportId;
        private String reportTitle;
        private String mercahantName;
        private String reportTime;
        private String safetyGrade;

        public int getReportId() {
            return reportId;
        }

        public String getReportTitle() {
            return reportTitle;
        }

        public String getMercahantName() {
            return mercahantName;
        }

        public String getReportTime() {
            return reportTime;
        }

        public String getSafetyGrade() {
            return safetyGrade;
        }
    }
}
