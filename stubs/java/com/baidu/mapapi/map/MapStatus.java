// Stand-in for the Baidu map SDK's MapStatus: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A centre and a zoom level; a null target or NaN zoom leaves the map's own value in place.
 */
public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
