/*
 * Holds the scoring items answer: a head with a code and a message, a success flag and a body
 * whose datas list pairs each item's id with its text. The nested types here are named Entity
 * rather than Bean.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * The items a merchant is scored on; CommentActivity shows one star bar per item.
 */
public class ScoreEntity {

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
        private String respMsg;
        private int respCode;

        public String getRespMsg() {
            return respMsg;
        }

        public int getRespCode() {
            return respCode;
        }
    }

    public static class BodyEntity {
        /**
         * Returns the list itself, not a copy. It is null if absent, so check it before looping
         * over it.
         */
        private List<DatasEntity> datas;

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity {
            private int scoreItemId;
            private String scoreContent;

            public int getScoreItemId() {
                return scoreItemId;
            }

            public String getScoreContent() {
                return scoreContent;
            }
        }
    }
}
