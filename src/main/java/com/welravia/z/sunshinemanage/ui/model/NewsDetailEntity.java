/*
 * Holds one news item answer: a message-only head, a success flag and a body with a title, a time,
 * the content text and a list of picture paths.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * One food-safety news item with its full content.
 */
public class NewsDetailEntity {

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

        public String getRespMsg() {
            return respMsg;
        }
    }

    public static class BodyBean {
        private String title;
        /**
         * Kept as the raw string; nothing here parses the time or checks its format.
         */
        private String createtime;
        private String content;
        private List<BizAttachmentImgBean> bizAttachmentImg;

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        /**
         * May be null or empty. Check the size before reading element 0, because get(0) on an
         * empty list throws IndexOutOfBoundsException.
         */
        public List<BizAttachmentImgBean> getBizAttachmentImg() {
            return bizAttachmentImg;
        }

        public static class BizAttachmentImgBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
