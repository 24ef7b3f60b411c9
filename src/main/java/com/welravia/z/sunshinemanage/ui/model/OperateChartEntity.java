/*
 * Holds a chart series answer: a head with a code and a message, a success flag and a datas list
 * of point pairs. Both values of each pair are kept as strings.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * One operations series: its points in date order, each a produceTime and its value.
 */
public class OperateChartEntity {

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

        public static class DatasBean {
            /**
             * Also a raw string; no date parsing or ordering happens in this class.
             */
            private String produceTime;
            /**
             * A string, so plotting it needs parsing. Float.parseFloat("12.5") gives 12.5, while
             * null throws NullPointerException and "abc" throws NumberFormatException.
             */
            private String valueContent01;

            public String getProduceTime() {
                return produceTime;
            }

            public String getValueContent01() {
                return valueContent01;
            }
        }
    }
}
