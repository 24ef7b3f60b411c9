// Stand-in for the Baidu map SDK's MapStatusUpdate: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
