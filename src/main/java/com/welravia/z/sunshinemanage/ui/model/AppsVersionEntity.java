/*
 * Holds a latest-version answer: an int code and an updateMsg with version number, description and
 * update location as strings.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The app's latest version; code 0 means found.
 */
public class AppsVersionEntity {

    /**
     * A missing code key also reads as 0, and updateMsg can be null while code is 0.
     */
    private int code;
    private UpdateMsgBean updateMsg;

    public int getCode() {
        return code;
    }

    public UpdateMsgBean getUpdateMsg() {
        return updateMsg;
    }

    public static class UpdateMsgBean {
        private String versionNumber;
        private String updateDescription;
        private String updateAddress;

        public String getVersionNumber() {
            return versionNumber;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getUpdateAddress() {
            return updateAddress;
        }
    }
}
