// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
