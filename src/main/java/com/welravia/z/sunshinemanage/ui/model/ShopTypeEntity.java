/*
 * Holds the type list answer: a message-only head, a success flag and a list of key and value
 * string pairs.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * The shop types to filter by: dataKey is the label, dataValue the type's number.
 */
public class ShopTypeEntity {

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

        public String getRespMsg() {
            return respMsg;
        }
    }

    public static class BodyBean {
        private String dataKey;
        /**
         * A string even where it holds a number. Integer.parseInt("2") gives 2, and a null or
         * non-digit value throws.
         */
        private String dataValue;

        public String getDataKey() {
            return dataKey;
        }

        public String getDataValue() {
            return dataValue;
        }
    }
}
