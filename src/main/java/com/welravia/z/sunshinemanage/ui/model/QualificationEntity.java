/*
 * Holds a response for one merchant node: a head with time, ticket, message and code, a success
 * flag, and a body with contact details, grades, scores, counters, string coordinates and two
 * lists of file records. The nested classes are plain Serializable beans; each getter returns the
 * stored value or reference and each setter overwrites it, with no validation. The body's two file
 * lists use QuaEntity and BizAttachmentImgEntity, which carry the same seven fields yet are
 * distinct types.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type implements Serializable because serializing this object also serializes the
 * head, the body and each list element; one non-serializable element would make the write fail.
 */
public class QualificationEntity implements Serializable {

    private HeadEntity head;
    /**
     * Defaults to false, and body stays null until setBody runs, so code reading
     * getBody().getPhone() must check body first.
     */
    private boolean success;
    private BodyEntity body;

    public HeadEntity getHead() {
        return head;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Holds the same four header values as OperateHeadEntity's HeadBean but types ticket as
     * String, so only string values fit it and the two head types are not interchangeable.
     */
    public static class HeadEntity implements Serializable {

        /**
         * Stored as a plain string; nothing here parses or checks its format.
         */
        private String resTime;
        private String ticket;
        private String respMsg;
        /**
         * A primitive int that reads 0 when no code was assigned.
         */
        private int respCode;

        public String getResTime() {
            return resTime;
        }

        public void setResTime(String resTime) {
            this.resTime = resTime;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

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

    /**
     * The body fields all start at Java defaults (null, 0 or 0.0), so a partly filled body mixes
     * real values with these defaults.
     */
    public static class BodyEntity implements Serializable {
        /**
         * The explicit 0 matches the int default, so the count is 0 both for a fresh object and
         * for one whose count was never set.
         */
        private int countEvaluation = 0;
        private String qrCode;
        private String detailAdress;
        private String phone;
        private String createTime;
        private String annualGrade;
        /**
         * Grades are kept as strings, so any comparison between them is textual unless the caller
         * parses them.
         */
        private String currSaftyGrade;
        /**
         * The int ids and counters (tenantId, merchantNodeId, supStatus, visitCnt, nodeType) read
         * 0 when unset, and no value beyond 2147483647 fits in them.
         */
        private int tenantId;
        private String contacts;
        /**
         * Longitude and latitude are strings, so callers must parse them before numeric use; for
         * example Double.parseDouble("116.4") gives 116.4, while a null or non-numeric string
         * throws at that call.
         */
        private String longitude;
        private String latitude;
        private String regionInfo;
        private int merchantNodeId;
        private String merchantNodeName;
        private int supStatus;
        private int visitCnt;
        /**
         * A primitive double, so an unset score reads 0.0, the same as a real zero.
         */
        private double overallScore;
        private int nodeType;
        /**
         * Both file lists are null until their setters run, and their getters hand back the stored
         * list itself, so adding to it changes this object.
         */
        private List<QuaEntity> qualification;
        private List<BizAttachmentImgEntity> bizAttachmentImg;

        public int getCountEvaluation() {
            return countEvaluation;
        }

        public void setCountEvaluation(int countEvaluation) {
            this.countEvaluation = countEvaluation;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public double getOverallScore() {
            return overallScore;
        }

        public void setOverallScore(double overallScore) {
            this.overallScore = overallScore;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public int getVisitCnt() {
            return visitCnt;
        }

        public void setVisitCnt(int visitCnt) {
            this.visitCnt = visitCnt;
        }

        public int getMerchantNodeId() {
            return merchantNodeId;
        }

        public void setMerchantNodeId(int merchantNodeId) {
            this.merchantNodeId = merchantNodeId;
        }

        public String getMerchantNodeName() {
            return merchantNodeName;
        }

        public void setMerchantNodeName(String merchantNodeName) {
            this.merchantNodeName = merchantNodeName;
        }

        public String getRegionInfo() {
            return regionInfo;
        }

        public void setRegionInfo(String regionInfo) {
            this.regionInfo = regionInfo;
        }

        public int getSupStatus() {
            return supStatus;
        }

        public void setSupStatus(int supStatus) {
            this.supStatus = supStatus;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getDetailAdress() {
            return detailAdress;
        }

        public void setDetailAdress(String detailAdress) {
            this.detailAdress = detailAdress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAnnualGrade() {
            return annualGrade;
        }

        public void setAnnualGrade(String annualGrade) {
            this.annualGrade = annualGrade;
        }

        public String getCurrSaftyGrade() {
            return currSaftyGrade;
        }

        public void setCurrSaftyGrade(String currSaftyGrade) {
            this.currSaftyGrade = currSaftyGrade;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public List<QuaEntity> getQualification() {
            return qualification;
        }

        public void setQualification(List<QuaEntity> qualification) {
            this.qualification = qualification;
        }

        public List<BizAttachmentImgEntity> getBizAttachmentImg() {
            return bizAttachmentImg;
        }

        public void setBizAttachmentImg(List<BizAttachmentImgEntity> bizAttachmentImg) {
            this.bizAttachmentImg = bizAttachmentImg;
        }

        /**
         * Has the same seven fields as BizAttachmentImgEntity, but the two types are unrelated, so
         * a QuaEntity cannot go into the bizAttachmentImg list without its fields being copied
         * into a new object.
         */
        public static class QuaEntity implements Serializable {

            private String fileName;
            /**
             * An int, so a size above 2147483647 cannot be held here; when unset it reads 0.
             */
            private int fileSize;
            private String filePath;
            private String bizField;
            private int fileType;
            private int bizAttachementId;
            /**
             * filePath and fileFullPath are independent fields; nothing here derives one from the
             * other, so each must be set on its own.
             */
            private String fileFullPath;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getBizField() {
                return bizField;
            }

            public void setBizField(String bizField) {
                this.bizField = bizField;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public int getBizAttachementId() {
                return bizAttachementId;
            }

            public void setBizAttachementId(int bizAttachementId) {
                this.bizAttachementId = bizAttachementId;
            }

            public String getFileFullPath() {
                return fileFullPath;
            }

            public void setFileFullPath(String fileFullPath) {
                this.fileFullPath = fileFullPath;
            }
        }

        /**
         * Mirrors QuaEntity field for field; a change to one type's fields is not carried over to
         * the other.
         */
        public static class BizAttachmentImgEntity implements Serializable {

            private String fileName;
            /**
             * As in QuaEntity, fileSize, fileType and bizAttachementId are primitive ints that
             * read 0 when unset.
             */
            private int fileSize;
            private String filePath;
            private String bizField;
            private int fileType;
            private int bizAttachementId;
            private String fileFullPath;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getBizField() {
                return bizField;
            }

            public void setBizField(String bizField) {
                this.bizField = bizField;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public int getBizAttachementId() {
                return bizAttachementId;
            }

            public void setBizAttachementId(int bizAttachementId) {
                this.bizAttachementId = bizAttachementId;
            }

            public String getFileFullPath() {
                return fileFullPath;
            }

            public void setFileFullPath(String fileFullPath) {
                this.fileFullPath = fileFullPath;
            }
        }
    }
}
