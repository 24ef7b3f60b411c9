// Stand-in for XCL-Charts' ChartView: a small working replacement written from this app's callers.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.xclcharts.renderer.XChart;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws its charts through render(Canvas). A drag moves each bound chart whose pan
 * mode is on, and redraws the view it was bound with.
 */
public abstract class ChartView extends View {
    private final List<View> touchViews = new ArrayList<>();
    private final List<XChart> touchCharts = new ArrayList<>();
    private float lastX;
    private float lastY;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindTouch(View view, XChart chart) {
        touchViews.add(view);
        touchCharts.add(chart);
    }

    public abstract void render(Canvas canvas);

    public void refreshChart() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < touchCharts.size(); i++) {
                XChart chart = touchCharts.get(i);
                if (chart.getPanModeStatus()) {
                    chart.setTranslateXY(chart.getTranslateX() + event.getX() - lastX,
                            chart.getTranslateY() + event.getY() - lastY);
                    touchViews.get(i).invalidate();
                }
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        return !touchCharts.isEmpty() || super.onTouchEvent(event);
    }
}
