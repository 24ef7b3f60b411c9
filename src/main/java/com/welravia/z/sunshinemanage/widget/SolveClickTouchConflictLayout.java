/*
 * Tells a tap from a slide by comparing only where a touch went down with where it came up; moves
 * in between are ignored. Movement under the system touch slop on both axes becomes performClick,
 * which ends in the listener's onClick. Otherwise the larger of the two movements picks one of the
 * four slide callbacks.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener of a tap (onClick) or a slide in one of four
 * directions on the area its children leave to it.
 */
public class SolveClickTouchConflictLayout extends RelativeLayout {

    private OnSlideListener mSetOnSlideListener;
    private final int touchSlop;
    /**
     * The position of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    private float downX, downY;

    public SolveClickTouchConflictLayout(Context context) {
        this(context, null);
    }

    public SolveClickTouchConflictLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop in pixels for this device's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setmSetOnSlideListener(OnSlideListener listener) {
        mSetOnSlideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A tap only when both axes moved less than the slop: with a slop of 16 px, a 10 px
            // drift counts as a tap and a 20 px move counts as a slide.
            if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                performClick();
            } else if (mSetOnSlideListener != null) {
                // Horizontal wins only when strictly larger, so a diagonal with equal movement on
                // both axes falls to the vertical branch.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A negative dx means the finger ended to the left of where it started.
                    if (dx < 0) {
                        mSetOnSlideListener.onRightToLeftSlide();
                    } else {
                        mSetOnSlideListener.onLeftToRightSlide();
                    }
                } else if (dy > 0) {
                    // Screen y grows downward, so a positive dy is a downward slide.
                    mSetOnSlideListener.onUpToDownSlide();
                } else {
                    mSetOnSlideListener.onDownToUpSlide();
                }
            }
        }
        // Returns true for every event, so the layout keeps the whole gesture, including events it
        // does not use.
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener that was set before the slide listener's
        // onClick.
        super.performClick();
        if (mSetOnSlideListener != null) {
            mSetOnSlideListener.onClick();
        }
        // Always reports the click as handled, even when no listener is set.
        return true;
    }

    public interface OnSlideListener {
        void onRightToLeftSlide();

        void onLeftToRightSlide();

        void onUpToDownSlide();

        void onDownToUpSlide();

        void onClick();
    }
}
