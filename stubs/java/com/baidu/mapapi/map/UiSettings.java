// Stand-in for the Baidu map SDK's UiSettings: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

/**
 * The stand-in map draws no compass, so there is nothing to switch.
 */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
