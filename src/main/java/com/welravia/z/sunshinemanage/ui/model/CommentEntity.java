/*
 * Holds a page of evaluations read from JSON: a head with a message, a success flag and a body
 * listing each evaluator's avatar location, nickname, time, overall score and comment text.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * One page of a merchant's evaluations, newest first.
 */
public class CommentEntity {

    private HeadBean head;
    private boolean success;
    private BodyEntity body;

    public HeadBean getHead() {
        return head;
    }

    public boolean isSuccess() {
        return success;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeadBean {
        /**
         * Unlike the heads in AlarmEntity, ComplaintEntity and DevicesEntity, no respCode is kept.
         */
        private String respMsg;

        public String getRespMsg() {
            return respMsg;
        }
    }

    public static class BodyEntity {
        private List<DatasEntity> datas;

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity {
            private String headurl;
            private String nickName;
            /**
             * Field names follow the JSON keys letter for letter, spelling included; renaming one
             * leaves it null.
             */
            private String evalutionTime;
            /**
             * Reads 0.0 when the key is absent.
             */
            private double overallScore;
            private String commnet;

            public String getHeadurl() {
                return headurl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getEvalutionTime() {
                return evalutionTime;
            }

            public double getOverallScore() {
                return overallScore;
            }

            public String getCommnet() {
                return commnet;
            }
        }
    }
}
