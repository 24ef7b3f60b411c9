/*
 * GridView that measures to the full height of its items instead of scrolling within a limited
 * height.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridNoScrollView extends GridView {

    public GridNoScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridNoScrollView(Context context) {
        super(context);
    }

    // 高度不受限制，使全部条目展开而不滚动
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so shifting right by two yields a size
        // that fits in the remaining bits; with AT_MOST the grid reports the height of all its
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
