// Stand-in for XCL-Charts' PieChart: a small working replacement written from this app's callers.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.LabelBrokenLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices clockwise from three o'clock, each percentage of 100 a share of the circle. The last
 * render's slice positions answer getPositionRecord.
 */
public class PieChart extends XChart {
    private List<PieData> dataSource = new ArrayList<>();
    private List<ArcPosition> positions = new ArrayList<>();
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private final LabelBrokenLine labelBrokenLine = new LabelBrokenLine();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean syncLabelColor;
    private boolean syncLabelPointColor;
    private boolean gradient = true;
    private boolean listenItemClick;
    private boolean showClickedFocus;
    private ArcPosition focusRecord;
    private boolean showFocus;

    public PieChart() {
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(DensityUtil.sp2px(12));
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(5);
        focusPaint.setColor(Color.GREEN);
    }

    public void setDataSource(List<PieData> data) {
        dataSource = data;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        labelStyle = style;
    }

    public LabelBrokenLine getLabelBrokenLine() {
        return labelBrokenLine;
    }

    public void syncLabelColor() {
        syncLabelColor = true;
    }

    public void syncLabelPointColor() {
        syncLabelPointColor = true;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public void hideGradient() {
        gradient = false;
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    /**
     * A selected slice is drawn pulled out of the pie.
     */
    public void showClikedFocus() {
        showClickedFocus = true;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    public void showFocusArc(ArcPosition record, boolean show) {
        focusRecord = record;
        showFocus = show;
    }

    public ArcPosition getPositionRecord(float x, float y) {
        float px = x - getTranslateX();
        float py = y - getTranslateY();
        for (ArcPosition record : positions) {
            float dx = px - record.getPointF().x;
            float dy = py - record.getPointF().y;
            if (Math.hypot(dx, dy) > record.getRadius()) {
                continue;
            }
            double angle = Math.toDegrees(Math.atan2(dy, dx));
            double fromStart = ((angle - record.getStartAngle()) % 360 + 360) % 360;
            if (fromStart < record.getSweepAngle()) {
                return record;
            }
        }
        return null;
    }

    @Override
    protected void renderPlot(Canvas canvas, RectF plot) {
        List<PieData> data = dataSource;
        float radius = Math.min(plot.width(), plot.height()) / 2;
        List<ArcPosition> records = new ArrayList<>();
        Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float start = 0;
        for (int i = 0; i < data.size(); i++) {
            PieData item = data.get(i);
            float sweep = (float) (item.getPercentage() * 360 / 100);
            PointF center = new PointF(plot.centerX(), plot.centerY());
            if (showClickedFocus && item.getSelected()) {
                double mid = Math.toRadians(start + sweep / 2);
                center.offset((float) (radius / 10 * Math.cos(mid)), (float) (radius / 10 * Math.sin(mid)));
            }
            slicePaint.setColor(item.getSliceColor());
            if (gradient && radius > 0) {
                slicePaint.setShader(new RadialGradient(center.x, center.y, radius,
                        lighter(item.getSliceColor()), item.getSliceColor(), Shader.TileMode.CLAMP));
            } else {
                slicePaint.setShader(null);
            }
            canvas.drawArc(oval(center, radius), start, sweep, true, slicePaint);
            records.add(new ArcPosition(i, center, radius, start, sweep));
            start += sweep;
        }
        for (ArcPosition record : records) {
            PieData item = data.get(record.getDataID());
            if (!TextUtils.isEmpty(item.getLabel())) {
                drawLabel(canvas, record, item);
            }
        }
        if (showFocus && focusRecord != null) {
            canvas.drawArc(oval(focusRecord.getPointF(), focusRecord.getRadius()),
                    focusRecord.getStartAngle(), focusRecord.getSweepAngle(), true, focusPaint);
        }
        positions = records;

        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (PieData item : data) {
            if (!TextUtils.isEmpty(item.getKey())) {
                keys.add(item.getKey());
                colors.add(item.getSliceColor());
            }
        }
        renderLegend(canvas, keys, colors);
    }

    private void drawLabel(Canvas canvas, ArcPosition record, PieData item) {
        PointF c = record.getPointF();
        float r = record.getRadius();
        double mid = Math.toRadians(record.getStartAngle() + record.getSweepAngle() / 2);
        float cos = (float) Math.cos(mid);
        float sin = (float) Math.sin(mid);
        Paint textPaint = new Paint(labelPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;
        if (labelStyle == XEnum.SliceLabelStyle.INSIDE) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.getLabel(), c.x + r * 0.6f * cos, c.y + r * 0.6f * sin + textOffset, textPaint);
            return;
        }
        if (syncLabelColor) {
            textPaint.setColor(item.getSliceColor());
        }
        float out = Math.max(r * 0.15f, 10);
        float x1 = c.x + r * cos;
        float y1 = c.y + r * sin;
        float x2 = c.x + (r + out) * cos;
        float y2 = c.y + (r + out) * sin;
        float x3 = cos >= 0 ? x2 + out : x2 - out;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(textPaint.getColor());
        linePaint.setStrokeWidth(2);
        canvas.drawLine(x1, y1, x2, y2, linePaint);
        canvas.drawLine(x2, y2, x3, y2, linePaint);

        Paint pointPaint = new Paint(linePaint);
        if (syncLabelPointColor) {
            pointPaint.setColor(item.getSliceColor());
        }
        XEnum.LabelLinePoint pointStyle = labelBrokenLine.getLinePointStyle();
        float dot = 4;
        if (pointStyle == XEnum.LabelLinePoint.BEGIN || pointStyle == XEnum.LabelLinePoint.ALL) {
            canvas.drawCircle(x1, y1, dot, pointPaint);
        }
        if (pointStyle == XEnum.LabelLinePoint.END || pointStyle == XEnum.LabelLinePoint.ALL) {
            canvas.drawCircle(x3, y2, dot, pointPaint);
        }
        textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float gap = cos >= 0 ? 2 * dot : -2 * dot;
        canvas.drawText(item.getLabel(), x3 + gap, y2 + textOffset, textPaint);
    }

    private static RectF oval(PointF center, float radius) {
        return new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
    }

    private static int lighter(int color) {
        return Color.argb(Color.alpha(color),
                (Color.red(color) + 255) / 2, (Color.green(color) + 255) / 2, (Color.blue(color) + 255) / 2);
    }
}
