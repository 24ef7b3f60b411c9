// Stand-in for XCL-Charts' XChart: a small working replacement written from this app's callers.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.xclcharts.renderer.info.ToolTip;
import org.xclcharts.renderer.plot.PlotLegend;
import org.xclcharts.renderer.plot.PlotTitle;

import java.util.List;

/**
 * A chart drawn into a range: the title at the top, the plot inside the padding, the legend and
 * the tool tip over it. Pan mode lets a bound ChartView drag the whole chart.
 */
public abstract class XChart {
    protected final RectF range = new RectF();
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private String title;
    private final PlotTitle plotTitle = new PlotTitle();
    private final PlotLegend plotLegend = new PlotLegend();
    private final ToolTip toolTip = new ToolTip();
    private boolean panMode = true;
    private float translateX;
    private float translateY;

    public void setChartRange(float width, float height) {
        range.set(0, 0, width, height);
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlotTitle getPlotTitle() {
        return plotTitle;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public ToolTip getToolTip() {
        return toolTip;
    }

    public void disablePanMode() {
        panMode = false;
    }

    public boolean getPanModeStatus() {
        return panMode;
    }

    public void setTranslateXY(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public boolean render(Canvas canvas) throws Exception {
        if (range.width() <= 0 || range.height() <= 0) {
            return false;
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        plotTitle.render(canvas, range, title);
        RectF plot = new RectF(range.left + paddingLeft, range.top + paddingTop,
                range.right - paddingRight, range.bottom - paddingBottom);
        if (plot.width() > 0 && plot.height() > 0) {
            renderPlot(canvas, plot);
        }
        toolTip.render(canvas, range);
        canvas.restore();
        return true;
    }

    protected abstract void renderPlot(Canvas canvas, RectF plot);

    protected void renderLegend(Canvas canvas, List<String> keys, List<Integer> colors) {
        plotLegend.render(canvas, range, keys, colors);
    }
}
