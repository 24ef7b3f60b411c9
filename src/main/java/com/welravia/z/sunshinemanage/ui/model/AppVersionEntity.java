/*
 * Holds an app version answer read from JSON. Its body carries the version text, a remark, the apk
 * download location and the apk name, all as strings; with getters only, the parser must fill the
 * private fields directly.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * An app version answer: version, remark and where to download the apk.
 */
public class AppVersionEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String version;
        private String remark;
        private String apkDownloadUrl;
        private String apkName;

        public String getVersion() {
            return version;
        }

        public String getRemark() {
            return remark;
        }

        public String getApkDownloadUrl() {
            return apkDownloadUrl;
        }

        public String getApkName() {
            return apkName;
        }
    }
}
