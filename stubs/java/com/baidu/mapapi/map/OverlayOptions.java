// Stand-in for the Baidu map SDK's OverlayOptions: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
