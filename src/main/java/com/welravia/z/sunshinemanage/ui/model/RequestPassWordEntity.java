/*
 * Write-only request body: two password strings set through setters, with no getters. Both stay
 * null until set.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * Request body of a password change.
 */
public class RequestPassWordEntity {

    private String oldPwd;
    private String newPwd;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
