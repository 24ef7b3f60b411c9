// Stand-in for the Baidu map SDK's Overlay: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Something placed on the map at a point; MapView shows it as a child view.
 */
public abstract class Overlay {
    LatLng position;
    int zIndex;
    Bundle extraInfo;
    View view;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    abstract View createView(Context context);

    /**
     * Where the view's point sits: 0.5, 1 is the middle of its bottom edge.
     */
    abstract float anchorY();
}
