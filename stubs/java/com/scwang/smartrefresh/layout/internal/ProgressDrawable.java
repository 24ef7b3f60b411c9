// Stand-in for SmartRefreshLayout's ProgressDrawable: a small working replacement written from
// this app's callers.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A three-quarter ring that turns once a second while running.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected RectF mOval = new RectF();
    protected boolean mRunning;
    protected long mStartTime;

    public ProgressDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xff666666);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * This stub strokes a single 270-degree arc and asks for another frame each draw while
     * running, unlike the library's ProgressDrawable, which draws twelve spokes of fading alpha
     * turned by a value animator.
     */
    @Override
    public void draw(Canvas canvas) {
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 8f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(getBounds());
        mOval.inset(stroke / 2, stroke / 2);
        float start = mRunning ? (SystemClock.uptimeMillis() - mStartTime) % 1000 * 0.36f : 0;
        canvas.drawArc(mOval, start - 90, 270, false, mPaint);
        if (mRunning) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
