/*
 * Holds a server reply in two parts: head carries the response code and message, and body carries
 * the SIP account details in its nested TalkAccountBean. Every field is private with only a
 * getter, so nothing in these classes ever sets a value.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The user's intercom account; talkAccount is null for a user without one.
 */
public class UserInfoEntity {

    /**
     * Stays null until something outside this class fills it.
     */
    private HeadBean head;
    private BodyBean body;

    public HeadBean getHead() {
        return head;
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * The status part of the reply, with a numeric respCode and a readable respMsg.
     */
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
        private TalkAccountBean talkAccount;

        public TalkAccountBean getTalkAccount() {
            return talkAccount;
        }

        public static class TalkAccountBean {
            private String accountCode;
            private String accountPwd;
            private String sipServerIp;
            /**
             * The port is a String, not an int, so any conversion to a number happens at the
             * caller.
             */
            private String sipServerPort;
            private String sipServerId;
            private String sipServerDomain;

            public String getAccountCode() {
                return accountCode;
            }

            public String getAccountPwd() {
                return accountPwd;
            }

            public String getSipServerIp() {
                return sipServerIp;
            }

            public String getSipServerPort() {
                return sipServerPort;
            }

            public String getSipServerId() {
                return sipServerId;
            }

            public String getSipServerDomain() {
                return sipServerDomain;
            }
        }
    }
}
