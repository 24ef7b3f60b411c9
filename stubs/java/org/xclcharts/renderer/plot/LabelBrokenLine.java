// Stand-in for XCL-Charts' LabelBrokenLine: a small working replacement written from this app's callers.
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

/**
 * The leader line of a pie slice's label; its point style says where a dot is drawn on it.
 */
public class LabelBrokenLine {
    private XEnum.LabelLinePoint linePointStyle = XEnum.LabelLinePoint.ALL;

    public void setLinePointStyle(XEnum.LabelLinePoint style) {
        this.linePointStyle = style;
    }

    public XEnum.LabelLinePoint getLinePointStyle() {
        return linePointStyle;
    }
}
