package com.welravia.z.sunshinemanage.ui.model;

/**
 * The body of an HTTP error answer.
 */
public class ErrorEntity {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
