// Stand-in for XCL-Charts' axis renderer: a small working replacement written from this app's callers.
package org.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.common.DensityUtil;

public class Axis {
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Axis() {
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(2);
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(DensityUtil.sp2px(10));
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }
}
