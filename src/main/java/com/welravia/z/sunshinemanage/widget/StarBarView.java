/*
 * Measures, draws and handles touches for a row of five stars, each 24 dp wide with 8 dp between
 * them. A touch turns x into a whole-star count in mStarRating, and onDraw fills every star whose
 * index is below that count. There is no setter, so the rating comes only from touches and is read
 * back through getStarRating.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; a touch sets the rating to the star under the finger (whole stars, 0 left
 * of the first).
 */
public class StarBarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mStarSize;
    private final int mSpacing;
    /**
     * Holds a whole number from 0 to 5 in a float, and starts at 0.
     */
    private float mStarRating;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 3, stars are 72 px wide and spacing is 24 px.
        mStarSize = (int) (24 * density);
        mSpacing = (int) (8 * density);
    }

    public float getStarRating() {
        return mStarRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural width has no spacing after the last star, so at density 3 it is 5×72 + 4×24
        // = 456 px plus padding; resolveSize then fits it to the parent's spec.
        int width = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpacing + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // DOWN, MOVE and UP all update the rating, so dragging changes it while the finger
            // moves.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Each star owns its own width plus the spacing after it: at density 3 a slot is
                // 96 px, so x = 100 gives 100 / 96 → 1, plus 1, which is two stars.
                int stars = x <= 0 ? 0 : (int) (x / (mStarSize + mSpacing)) + 1;
                // Touches past the last star are capped at five.
                mStarRating = Math.min(stars, STAR_COUNT);
                invalidate();
                return true;
        }
        // Other actions, such as CANCEL, keep the last rating and go to View's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = mStarSize / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (mStarSize + mSpacing) + r;
            float cy = getPaddingTop() + r;
            // One Path is reused for every star, and reset clears the previous star.
            mStar.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points alternate between outer and inner, 36° apart, starting at −90° so the
                // first point faces straight up.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                // Inner points sit at 40% of the outer radius, which cuts the notches between the
                // tips.
                float len = k % 2 == 0 ? r : r * 0.4f;
                float px = cx + (float) (len * Math.cos(angle));
                float py = cy + (float) (len * Math.sin(angle));
                if (k == 0) {
                    mStar.moveTo(px, py);
                } else {
                    mStar.lineTo(px, py);
                }
            }
            mStar.close();
            // i < rating fills the first rating stars: at 3, stars 0 to 2 are amber and stars 3
            // and 4 are grey.
            mPaint.setColor(i < mStarRating ? 0xFFFFB300 : 0xFFDDDDDD);
            canvas.drawPath(mStar, mPaint);
        }
    }
}
