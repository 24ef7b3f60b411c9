/*
 * Holds a user's profile answer: a head with a code and a message, a success flag and a body of
 * profile strings. Only BodyBean adds behaviour, rendering itself as JSON through Gson.
 */
package com.welravia.z.sunshinemanage.ui.model;

import com.google.gson.Gson;

/**
 * The logged-in user's profile; status "0" means stopped.
 */
public class LoginUserInfoEntity {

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
        private String loginName;
        /**
         * A String, not a number, so test it with equals("0"); == compares references and can miss
         * an equal value.
         */
        private String status;
        private String userName;
        private String sex;
        private String cellphone;
        private String telephone;
        private String email;

        public String getLoginName() {
            return loginName;
        }

        public String getStatus() {
            return status;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getEmail() {
            return email;
        }

        @Override
        public String toString() {
            // Builds a new Gson on every call and writes this bean's fields. Gson skips null
            // fields by default, so a bean with only loginName "a" set prints {"loginName":"a"}.
            return new Gson().toJson(this);
        }
    }
}
