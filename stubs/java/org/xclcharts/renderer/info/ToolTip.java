// Stand-in for XCL-Charts' ToolTip: a small working replacement written from this app's callers.
package org.xclcharts.renderer.info;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of text in a box at a point; shown by the next render only.
 */
public class ToolTip {
    private final List<String> texts = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;

    public ToolTip() {
        bgPaint.setColor(Color.argb(220, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
    }

    public void setCurrentXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void addToolTip(String text, Paint paint) {
        texts.add(text);
        paints.add(paint);
    }

    public void render(Canvas canvas, RectF range) {
        if (texts.isEmpty()) {
            return;
        }
        float margin = 6;
        float width = 0;
        float height = 0;
        for (int i = 0; i < texts.size(); i++) {
            width = Math.max(width, paints.get(i).measureText(texts.get(i)));
            height += paints.get(i).getFontSpacing();
        }
        width += 2 * margin;
        height += 2 * margin;
        float left = Math.max(range.left, Math.min(x, range.right - width));
        float top = Math.max(range.top, Math.min(y - height, range.bottom - height));
        RectF box = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(box, margin, margin, bgPaint);
        canvas.drawRoundRect(box, margin, margin, borderPaint);
        float baseline = top + margin;
        for (int i = 0; i < texts.size(); i++) {
            Paint paint = paints.get(i);
            baseline -= paint.getFontMetrics().ascent;
            canvas.drawText(texts.get(i), left + margin, baseline, paint);
            baseline += paint.getFontMetrics().descent + paint.getFontMetrics().leading;
        }
        texts.clear();
        paints.clear();
    }
}
