// Stand-in for XCL-Charts' LineChart: a small working replacement written from this app's callers.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.axis.CategoryAxis;
import org.xclcharts.renderer.axis.DataAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Each category gets a slot of equal width along the bottom; a series' i-th value is drawn at
 * the middle of slot i, a null value breaks its line. The value axis runs up the left side.
 */
public class LineChart extends XChart {
    private List<String> categories = new ArrayList<>();
    private List<LineData> dataSource = new ArrayList<>();
    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<LineData> data) {
        dataSource = data;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    @Override
    protected void renderPlot(Canvas canvas, RectF plot) {
        List<String> cats = categories;
        List<LineData> data = dataSource;
        int count = cats.size();
        double dataMax = 0;
        double dataMin = 0;
        for (LineData line : data) {
            count = Math.max(count, line.getLinesData().size());
            for (Double v : line.getLinesData()) {
                if (v != null) {
                    dataMax = Math.max(dataMax, v);
                    dataMin = Math.min(dataMin, v);
                }
            }
        }
        double min = Double.isNaN(dataAxis.getAxisMin()) ? dataMin : dataAxis.getAxisMin();
        double max = dataAxis.getAxisMax();
        double steps = dataAxis.getAxisSteps();
        if (Double.isNaN(max)) {
            max = dataMax > min ? dataMax : min + 5;
            if (Double.isNaN(steps)) {
                steps = niceStep((max - min) / 5);
            }
            max = min + Math.ceil((max - min) / steps) * steps;
        }
        if (max <= min) {
            max = min + 1;
        }
        if (Double.isNaN(steps) || steps <= 0) {
            steps = (max - min) / 5;
        }

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.LTGRAY);
        Paint tickPaint = new Paint(dataAxis.getTickLabelPaint());
        tickPaint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics tfm = tickPaint.getFontMetrics();
        for (int i = 0; min + i * steps <= max + steps / 1000; i++) {
            double value = min + i * steps;
            float y = yOf(value, min, max, plot);
            canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
            canvas.drawText(format(value), plot.left - 8, y - (tfm.ascent + tfm.descent) / 2, tickPaint);
        }
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, dataAxis.getAxisPaint());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, categoryAxis.getAxisPaint());

        float slot = plot.width() / Math.max(count, 1);
        Paint catPaint = new Paint(categoryAxis.getTickLabelPaint());
        catPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (String c : cats) {
            widest = Math.max(widest, catPaint.measureText(c == null ? "" : c));
        }
        int every = Math.max(1, (int) Math.ceil((widest + 8) / slot));
        for (int i = 0; i < cats.size(); i += every) {
            if (cats.get(i) != null) {
                canvas.drawText(cats.get(i), plot.left + slot * (i + 0.5f),
                        plot.bottom + 8 - catPaint.getFontMetrics().ascent, catPaint);
            }
        }

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint labelPaint = new Paint(dataAxis.getTickLabelPaint());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (LineData line : data) {
            linePaint.setColor(line.getLineColor());
            dotPaint.setColor(line.getLineColor());
            labelPaint.setColor(line.getLineColor());
            Path path = new Path();
            boolean drawing = false;
            List<Double> values = line.getLinesData();
            for (int i = 0; i < values.size(); i++) {
                Double v = values.get(i);
                if (v == null) {
                    drawing = false;
                    continue;
                }
                float x = plot.left + slot * (i + 0.5f);
                float y = yOf(v, min, max, plot);
                if (drawing) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    drawing = true;
                }
                canvas.drawCircle(x, y, 5, dotPaint);
                if (line.getLabelVisible()) {
                    canvas.drawText(format(v), x, y - 10, labelPaint);
                }
            }
            canvas.drawPath(path, linePaint);
        }

        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (LineData line : data) {
            if (!TextUtils.isEmpty(line.getLineKey())) {
                keys.add(line.getLineKey());
                colors.add(line.getLineColor());
            }
        }
        renderLegend(canvas, keys, colors);
    }

    private static float yOf(double value, double min, double max, RectF plot) {
        return (float) (plot.bottom - (value - min) / (max - min) * plot.height());
    }

    private static double niceStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        if (fraction <= 1) {
            return magnitude;
        } else if (fraction <= 2) {
            return 2 * magnitude;
        } else if (fraction <= 5) {
            return 5 * magnitude;
        }
        return 10 * magnitude;
    }

    private static String format(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }
}
