// Stand-in for XCL-Charts' ArcPosition: a small working replacement written from this app's callers.
package org.xclcharts.event.click;

import android.graphics.PointF;

/**
 * Where a pie slice was drawn: its index in the data source, centre, radius and angles.
 */
public class ArcPosition {
    private final int dataID;
    private final PointF center;
    private final float radius;
    private final float startAngle;
    private final float sweepAngle;

    public ArcPosition(int dataID, PointF center, float radius, float startAngle, float sweepAngle) {
        this.dataID = dataID;
        this.center = center;
        this.radius = radius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public int getDataID() {
        return dataID;
    }

    public PointF getPointF() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }
}
