/*
 * Write-only request body of five profile fields. It has setters only and no getters, so nothing
 * in the class reads the fields back.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * Request body of a profile change; sex 1 is 男, 2 is 女.
 */
public class RequestUserEntity {

    private String userName;
    /**
     * An int, so if setSex is never called the field stays 0.
     */
    private int sex;
    private String telephone;
    private String officePhone;
    private String eMail;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }
}
