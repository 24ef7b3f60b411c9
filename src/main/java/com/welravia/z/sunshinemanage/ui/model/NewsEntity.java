/*
 * Holds a page of news items: a message-only head, a success flag and a body whose datas list has
 * one entry per item. Each entry carries an id, a title, content, a time and picture paths.
 * Nothing here orders or filters the list.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * One page of food-safety news, newest first.
 */
public class NewsEntity {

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
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            /**
             * An int, so an item without an id reads 0, which looks like a real id.
             */
            private int foodSafeInfoId;
            private String title;
            private String content;
            private String createtime;
            private List<BizAttachmentImgBean> bizAttachmentImg;

            public int getFoodSafeInfoId() {
                return foodSafeInfoId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public List<BizAttachmentImgBean> getBizAttachmentImg() {
                return bizAttachmentImg;
            }

            /**
             * A separate class from NewsDetailEntity's BizAttachmentImgBean, though both have the
             * same single field. Java treats them as two types, so a list of one cannot be passed
             * where the other is expected.
             */
            public static class BizAttachmentImgBean {
                private String filePath;

                public String getFilePath() {
                    return filePath;
                }
            }
        }
    }
}
