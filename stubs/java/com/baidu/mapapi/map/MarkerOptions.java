// Stand-in for the Baidu map SDK's MarkerOptions: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * perspective and animateType are effects of the real map's renderer; the stand-in shows
 * markers flat and at once.
 */
public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private int zIndex;
    private String title;
    private Bundle extraInfo;
    private BitmapDescriptor icon;

    public enum MarkerAnimateType {
        none, drop, grow, jump
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("when you add marker, you must set the position");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.zIndex = zIndex;
        marker.title = title;
        marker.extraInfo = extraInfo;
        marker.icon = icon;
        return marker;
    }
}
