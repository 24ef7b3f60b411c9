// Stand-in for XCL-Charts' DataAxis: a small working replacement written from this app's callers.
package org.xclcharts.renderer.axis;

/**
 * The value axis. Whatever is left unset (NaN) the chart works out from its data.
 */
public class DataAxis extends Axis {
    private double axisMax = Double.NaN;
    private double axisMin = Double.NaN;
    private double axisSteps = Double.NaN;

    public void setAxisMax(double max) {
        axisMax = max;
    }

    public void setAxisMin(double min) {
        axisMin = min;
    }

    public void setAxisSteps(double steps) {
        axisSteps = steps;
    }

    public double getAxisMax() {
        return axisMax;
    }

    public double getAxisMin() {
        return axisMin;
    }

    public double getAxisSteps() {
        return axisSteps;
    }
}
