// Stand-in for SmartRefreshHeader's MaterialHeader: a small working replacement written from this
// app's callers.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * A white disc with a ring in the first primary colour, at the bottom of the header; the ring
 * turns while refreshing.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {

    protected ImageView mCircleView;
    protected ProgressDrawable mProgress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mProgress = new ProgressDrawable();
        // One fixed ring colour, where the library's MaterialHeader cycles its ring through
        // several colours while it spins.
        mProgress.setColor(0xff0099cc);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        mCircleView = new ImageView(context);
        mCircleView.setBackground(circle);
        mCircleView.setImageDrawable(mProgress);
        int padding = (int) (10 * density);
        mCircleView.setPadding(padding, padding, padding, padding);
        mCircleView.setElevation(4 * density);
        LayoutParams params = new LayoutParams((int) (40 * density), (int) (40 * density),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = (int) (30 * density);
        addView(mCircleView, params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mProgress.setColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The ring turns only while refreshing and draws no growing arc during the pull, unlike
        // the library's header.
        if (newState == RefreshState.Refreshing) {
            mProgress.start();
        } else if (newState == RefreshState.None) {
            mProgress.stop();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgress.stop();
        return 0;
    }
}
