/*
 * Holds a list answer: a head carrying only a message, a success flag and a body whose datas list
 * has one entry per sample check, each with four strings. There are only getters and no setters.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * The 民天 sample checks: each sample's body, name, batch number and result.
 */
public class MinTianEntity {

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
        /**
         * This head has no respCode field, unlike most answers in this package, so success is the
         * only outcome flag here.
         */
        private String respMsg;

        public String getRespMsg() {
            return respMsg;
        }
    }

    public static class BodyBean {
        private List<DatasBean> datas;

        /**
         * Returns the stored list itself, not a copy. It is null when no list was set.
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String merchantNodeName;
            private String sampleName;
            private String checkNo;
            private String checkResult;

            public String getMerchantNodeName() {
                return merchantNodeName;
            }

            public String getSampleName() {
                return sampleName;
            }

            public String getCheckNo() {
                return checkNo;
            }

            public String getCheckResult() {
                return checkResult;
            }
        }
    }
}
