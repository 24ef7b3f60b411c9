// Stand-in for XCL-Charts' CategoryAxis: a small working replacement written from this app's callers.
package org.xclcharts.renderer.axis;

public class CategoryAxis extends Axis {
}
