// Stand-in for XCL-Charts' LineData: a small working replacement written from this app's callers.
package org.xclcharts.chart;

import java.util.List;

public class LineData {
    private final String key;
    private final List<Double> data;
    private final int color;
    private boolean labelVisible;

    public LineData(String key, List<Double> data, int color) {
        this.key = key;
        this.data = data;
        this.color = color;
    }

    public String getLineKey() {
        return key;
    }

    public List<Double> getLinesData() {
        return data;
    }

    public int getLineColor() {
        return color;
    }

    public boolean getLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean visible) {
        this.labelVisible = visible;
    }
}
