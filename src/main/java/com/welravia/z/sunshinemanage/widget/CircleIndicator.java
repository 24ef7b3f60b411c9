/*
 * Draws one dot per adapter page, centred across the view, and redraws whenever the attached
 * ViewPager selects a page. Nothing is drawn until setViewPager has been given a pager whose
 * adapter is set.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager it is attached to, the current one filled.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds one more listener to the pager, and earlier ones are never removed.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height, and dot centres are four radii apart, so each gap
        // between two dots is two radii wide.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        // The first centre is placed so the row sits in the middle: width 300, height 40 and 3
        // pages give radius 10, spacing 40 and start (300 − 80) / 2 = 110, so centres fall at 110,
        // 150 and 190.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.parseColor("#0A91D4") : Color.LTGRAY);
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
