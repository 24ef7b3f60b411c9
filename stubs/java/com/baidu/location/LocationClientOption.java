// Stand-in for the Baidu location SDK's LocationClientOption: a small working replacement written from this app's callers.
package com.baidu.location;

/**
 * The stand-in reports the platform's coordinates as they are, whatever coordinate type is asked.
 */
public class LocationClientOption {
    boolean openGps;
    int scanSpan;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
