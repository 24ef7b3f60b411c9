// Stand-in for XCL-Charts' XEnum: a small working replacement written from this app's callers.
package org.xclcharts.renderer;

public class XEnum {

    public enum SliceLabelStyle {
        INSIDE, BROKENLINE
    }

    public enum LabelLinePoint {
        NONE, BEGIN, END, ALL
    }

    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlign {
        TOP, MIDDLE, BOTTOM
    }
}
