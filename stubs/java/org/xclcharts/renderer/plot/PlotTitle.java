// Stand-in for XCL-Charts' PlotTitle: a small working replacement written from this app's callers.
package org.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import org.xclcharts.common.DensityUtil;

public class PlotTitle {
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlotTitle() {
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(DensityUtil.sp2px(16));
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    /**
     * Draws the title centred at the top of the chart range; returns the height it takes.
     */
    public float render(Canvas canvas, RectF range, String title) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        float margin = titlePaint.getTextSize() / 2;
        canvas.drawText(title, range.centerX(), range.top + margin - fm.ascent, titlePaint);
        return margin + fm.descent - fm.ascent;
    }
}
