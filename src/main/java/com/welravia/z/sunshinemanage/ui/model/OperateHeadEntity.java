/*
 * Holds a response made of a head (time, ticket, numeric code, message), a success flag and a list
 * of body rows, each row with entity, region and offset fields plus ten valueContent slots. All
 * three types are plain Serializable beans whose getters return the stored references and whose
 * setters replace them, with no checks or copies. The classes fill nothing in themselves: every
 * field keeps its Java default until a setter or a deserializer assigns it.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the whole object graph, so the nested HeadBean and BodyBean types also
 * implement Serializable; a field holding a non-serializable object would make the write fail with
 * NotSerializableException.
 */
public class OperateHeadEntity implements Serializable {

    private HeadBean head;
    /**
     * Defaults to false, so an object whose success was never set reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until set, so callers iterating getBody() must check for null; changes made through the
     * returned list alter this object's list.
     */
    private List<BodyBean> body;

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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class HeadBean implements Serializable {

        private String resTime;
        /**
         * Typed Object, so it holds whatever value the setter receives; readers must check its
         * runtime type before casting, and for serialization that value must itself be
         * Serializable.
         */
        private Object ticket;
        /**
         * A primitive int, 0 when never set, so 0 cannot be told apart from a missing code.
         */
        private int respCode;
        private String respMsg;

        public String getResTime() {
            return resTime;
        }

        public void setResTime(String resTime) {
            this.resTime = resTime;
        }

        public Object getTicket() {
            return ticket;
        }

        public void setTicket(Object ticket) {
            this.ticket = ticket;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }
    }

    public static class BodyBean implements Serializable {

        /**
         * The Object-typed fields in this row (this one, regionName, offsetx, offsety, indexNo,
         * valueContent08 and valueContent10) accept any value, unlike the String-typed slots, so
         * their getters need a type check before use.
         */
        private Object moOverviewCurrId;
        /**
         * A primitive int, so it reads 0 when never assigned.
         */
        private int dataProperty;
        private Object regionName;
        private Object offsetx;
        private Object offsety;
        private String entityName;
        private Object indexNo;
        /**
         * valueContent01 to valueContent10 are separate fields, each with its own getter and
         * setter, so code reading a slot by number must pick the matching accessor; there is no
         * indexed lookup.
         */
        private String valueContent01;
        private String valueContent02;
        private String valueContent03;
        private String valueContent04;
        private String valueContent05;
        private String valueContent06;
        private String valueContent07;
        private Object valueContent08;
        private String valueContent09;
        private Object valueContent10;

        public Object getMoOverviewCurrId() {
            return moOverviewCurrId;
        }

        public void setMoOverviewCurrId(Object moOverviewCurrId) {
            this.moOverviewCurrId = moOverviewCurrId;
        }

        public int getDataProperty() {
            return dataProperty;
        }

        public void setDataProperty(int dataProperty) {
            this.dataProperty = dataProperty;
        }

        public Object getRegionName() {
            return regionName;
        }

        public void setRegionName(Object regionName) {
            this.regionName = regionName;
        }

        public Object getOffsetx() {
            return offsetx;
        }

        public void setOffsetx(Object offsetx) {
            this.offsetx = offsetx;
        }

        public Object getOffsety() {
            return offsety;
        }

        public void setOffsety(Object offsety) {
            this.offsety = offsety;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public Object getIndexNo() {
            return indexNo;
        }

        public void setIndexNo(Object indexNo) {
            this.indexNo = indexNo;
        }

        public String getValueContent01() {
            return valueContent01;
        }

        public void setValueContent01(String valueContent01) {
            this.valueContent01 = valueContent01;
        }

        public String getValueContent02() {
            return valueContent02;
        }

        public void setValueContent02(String valueContent02) {
            this.valueContent02 = valueContent02;
        }

        public String getValueContent03() {
            return valueContent03;
        }

        public void setValueContent03(String valueContent03) {
            this.valueContent03 = valueContent03;
        }

        public String getValueContent04() {
            return valueContent04;
        }

        public void setValueContent04(String valueContent04) {
            this.valueContent04 = valueContent04;
        }

        public String getValueContent05() {
            return valueContent05;
        }

        public void setValueContent05(String valueContent05) {
            this.valueContent05 = valueContent05;
        }

        public String getValueContent06() {
            return valueContent06;
        }

        public void setValueContent06(String valueContent06) {
            this.valueContent06 = valueContent06;
        }

        public String getValueContent07() {
            return valueContent07;
        }

        public void setValueContent07(String valueContent07) {
            this.valueContent07 = valueContent07;
        }

        public Object getValueContent08() {
            return valueContent08;
        }

        public void setValueContent08(Object valueContent08) {
            this.valueContent08 = valueContent08;
        }

        public String getValueContent09() {
            return valueContent09;
        }

        public void setValueContent09(String valueContent09) {
            this.valueContent09 = valueContent09;
        }

        public Object getValueContent10() {
            return valueContent10;
        }

        public void setValueContent10(Object valueContent10) {
            this.valueContent10 = valueContent10;
        }
    }
}
