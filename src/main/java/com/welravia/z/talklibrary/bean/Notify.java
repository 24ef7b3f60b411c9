/*
 * Mutable holder for one notification's fields: command type, serial number, device, target,
 * source and id strings, a message text, four double edge values and three int style values. Only
 * the command type, serial number, source id and message can be read back; every other field has a
 * setter only. The serial field and its accessors keep the upper-case name SN.
 */
package com.welravia.z.talklibrary.bean;

public class Notify {
    private String cmdType;
    private String SN;
    private String deviceId;
    private String targetID;
    private String sourceID;
    private String id;
    private String message;
    private double top;
    private double left;
    private double bottom;
    private double right;
    private int size;
    private int thickness;
    private int color;

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
