/*
 * Holds a violation statistics answer: a head with a code and a message, and a body split into
 * three sections, each wrapping its own inner body. The first section holds a ranked list of
 * merchants, each with a total and four per-cause counts. The second counts the same four causes
 * overall, today and yesterday. The third holds a list of dates and, for each type label, a list
 * of numbers. Unlike most answers in this package there is no success flag, so only the head
 * reports the outcome.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.util.List;

/**
 * Violation statistics of all merchants or one: the top five merchants, the counts per cause
 * (in all, today, yesterday) and the counts per type label over dates.
 */
public class StatisticViolationEntity {

    private HeadBean head;
    private BodyBeanXXX body;

    public HeadBean getHead() {
        return head;
    }

    public BodyBeanXXX getBody() {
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

    /**
     * Each section is reached by two getters, as in getBody().getAlarmTypeCompare().getBody().
     * Either the section or its inner body may be null, and either one throws NullPointerException
     * if not checked.
     */
    public static class BodyBeanXXX {
        private AlarmMerchantTopVmsBean alarmMerchantTopVms;
        private AlarmTypeCompareBean alarmTypeCompare;
        private AlarmTypeStatisticBean alarmTypeStatistic;

        public AlarmMerchantTopVmsBean getAlarmMerchantTopVms() {
            return alarmMerchantTopVms;
        }

        public AlarmTypeCompareBean getAlarmTypeCompare() {
            return alarmTypeCompare;
        }

        public AlarmTypeStatisticBean getAlarmTypeStatistic() {
            return alarmTypeStatistic;
        }

        /**
         * The ranked list sits one level down, in body; getAlarmMerchantTopVms().getBody() may be
         * null or empty.
         */
        public static class AlarmMerchantTopVmsBean {
            private List<BodyBean> body;

            public List<BodyBean> getBody() {
                return body;
            }

            public static class BodyBean {
                /**
                 * Kept as given; nothing here sorts the list by order or checks that the values
                 * run 1, 2, 3 without gaps.
                 */
                private int order;
                private String merchantNodeName;
                /**
                 * Stored separately from the four cause counts below, and nothing here checks that
                 * it equals their sum.
                 */
                private int alarmTimes;
                private int withoutChefHat;
                private int improperDress;
                private int enterForbiddenArea;
                private int illegalPossession;

                public int getOrder() {
                    return order;
                }

                public String getMerchantNodeName() {
                    return merchantNodeName;
                }

                public int getAlarmTimes() {
                    return alarmTimes;
                }

                public int getWithoutChefHat() {
                    return withoutChefHat;
                }

                public int getImproperDress() {
                    return improperDress;
                }

                public int getEnterForbiddenArea() {
                    return enterForbiddenArea;
                }

                public int getIllegalPossession() {
                    return illegalPossession;
                }
            }
        }

        public static class AlarmTypeCompareBean {
            private BodyBeanX body;

            public BodyBeanX getBody() {
                return body;
            }

            public static class BodyBeanX {
                /**
                 * Each of the twelve counts is an int, so one missing from the data reads 0 and
                 * cannot be told apart from a real zero.
                 */
                private int withoutChefHat;
                private int improperDress;
                private int enterForbiddenArea;
                private int illegalPossession;
                /**
                 * Twelve fields in all: each of the four causes appears plain, with Today and with
                 * Yesterday, under the same stem.
                 */
                private int withoutChefHatToday;
                private int improperDressToday;
                private int enterForbiddenAreaToday;
                private int illegalPossessionToday;
                private int withoutChefHatYesterday;
                private int improperDressYesterday;
                private int enterForbiddenAreaYesterday;
                private int illegalPossessionYesterday;

                public int getWithoutChefHat() {
                    return withoutChefHat;
                }

                public int getImproperDress() {
                    return improperDress;
                }

                public int getEnterForbiddenArea() {
                    return enterForbiddenArea;
                }

                public int getIllegalPossession() {
                    return illegalPossession;
                }

                public int getWithoutChefHatToday() {
                    return withoutChefHatToday;
                }

                public int getImproperDressToday() {
                    return improperDressToday;
                }

                public int getEnterForbiddenAreaToday() {
                    return enterForbiddenAreaToday;
                }

                public int getIllegalPossessionToday() {
                    return illegalPossessionToday;
                }

                public int getWithoutChefHatYesterday() {
                    return withoutChefHatYesterday;
                }

                public int getImproperDressYesterday() {
                    return improperDressYesterday;
                }

                public int getEnterForbiddenAreaYesterday() {
                    return enterForbiddenAreaYesterday;
                }

                public int getIllegalPossessionYesterday() {
                    return illegalPossessionYesterday;
                }
            }
        }

        public static class AlarmTypeStatisticBean {
            private BodyBeanXX body;

            public BodyBeanXX getBody() {
                return body;
            }

            public static class BodyBeanXX {
                /**
                 * Nothing here checks that each typeNumList has as many entries as dateArray. With
                 * 3 dates and 2 numbers, reading index 2 of the numbers throws
                 * IndexOutOfBoundsException.
                 */
                private List<String> dateArray;
                private List<DataListBean> dataList;

                public List<String> getDateArray() {
                    return dateArray;
                }

                public List<DataListBean> getDataList() {
                    return dataList;
                }

                public static class DataListBean {
                    /**
                     * A plain string; nothing in this class links it to the named cause fields of
                     * the other two sections.
                     */
                    private String type;
                    /**
                     * Holds boxed Integer values, so a null entry throws NullPointerException when
                     * unboxed to int, as in int n = list.get(0).
                     */
                    private List<Integer> typeNumList;

                    public String getType() {
                        return type;
                    }

                    public List<Integer> getTypeNumList() {
                        return typeNumList;
                    }
                }
            }
        }
    }
}
