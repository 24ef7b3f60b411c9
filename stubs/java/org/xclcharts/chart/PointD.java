// Stand-in for XCL-Charts' PointD: a small working replacement written from this app's callers.
package org.xclcharts.chart;

public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
