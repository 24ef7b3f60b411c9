// Stand-in for RollingTextView (com.yy.mobile.rollingtextview): a small working replacement written from this
// app's callers. It is a TextView that shows the text set on it at once; the rolling animation settings are
// accepted and have no effect, so getText() always returns the value last set.
package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

public class RollingTextView extends TextView {

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationDuration(long duration) {
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
    }

    public void addCharOrder(CharSequence orderList) {
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
    }
}
