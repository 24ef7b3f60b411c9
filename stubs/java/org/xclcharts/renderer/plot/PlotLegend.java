// Stand-in for XCL-Charts' PlotLegend: a small working replacement written from this app's callers.
package org.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour square and a key per series, in rows that wrap to the chart's width.
 */
public class PlotLegend {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visible = true;
    private boolean boxVisible;
    private XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.CENTER;
    private XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.BOTTOM;

    public PlotLegend() {
        paint.setColor(Color.BLACK);
        paint.setTextSize(DensityUtil.sp2px(12));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
    }

    public Paint getPaint() {
        return paint;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public void showBox() {
        boxVisible = true;
    }

    public void setHorizontalAlign(XEnum.HorizontalAlign align) {
        horizontalAlign = align;
    }

    public void setVerticalAlign(XEnum.VerticalAlign align) {
        verticalAlign = align;
    }

    public void render(Canvas canvas, RectF range, List<String> keys, List<Integer> colors) {
        if (!visible || keys.isEmpty()) {
            return;
        }
        float textSize = paint.getTextSize();
        float square = textSize * 0.8f;
        float gap = textSize / 2;
        float rowHeight = textSize * 1.5f;
        float maxWidth = range.width() - 4 * gap;

        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < keys.size(); i++) {
            float itemWidth = square + gap + paint.measureText(keys.get(i));
            float added = row.isEmpty() ? itemWidth : rowWidth + 2 * gap + itemWidth;
            if (!row.isEmpty() && added > maxWidth) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                added = itemWidth;
            }
            row.add(i);
            rowWidth = added;
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float widest = 0;
        for (float w : rowWidths) {
            widest = Math.max(widest, w);
        }
        float boxWidth = widest + 2 * gap;
        float boxHeight = rows.size() * rowHeight;
        float left;
        if (horizontalAlign == XEnum.HorizontalAlign.LEFT) {
            left = range.left + gap;
        } else if (horizontalAlign == XEnum.HorizontalAlign.RIGHT) {
            left = range.right - gap - boxWidth;
        } else {
            left = range.centerX() - boxWidth / 2;
        }
        float top;
        if (verticalAlign == XEnum.VerticalAlign.TOP) {
            top = range.top + gap;
        } else if (verticalAlign == XEnum.VerticalAlign.MIDDLE) {
            top = range.centerY() - boxHeight / 2;
        } else {
            top = range.bottom - gap - boxHeight;
        }
        if (boxVisible) {
            canvas.drawRect(left, top, left + boxWidth, top + boxHeight, boxPaint);
        }

        Paint squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int r = 0; r < rows.size(); r++) {
            float x = left + gap + (widest - rowWidths.get(r)) / 2;
            float centerY = top + rowHeight * r + rowHeight / 2;
            for (int i : rows.get(r)) {
                squarePaint.setColor(colors.get(i));
                canvas.drawRect(x, centerY - square / 2, x + square, centerY + square / 2, squarePaint);
                x += square + gap;
                canvas.drawText(keys.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
                x += paint.measureText(keys.get(i)) + 2 * gap;
            }
        }
    }
}
