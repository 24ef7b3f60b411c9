/*
 * Keeps its own message TextView as a child and switches between showing the other children and
 * showing that message. setViewState sets the visibility of every other child, then either hides
 * the message or gives it the text for the state and raises it above the rest.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its content (0), or in its place an error (1), empty (2) or loading (3) message; a tap
 * on the message goes to the view's own click listener.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final TextView stateText;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added in the constructor, so it becomes the first child; children inflated from XML are
        // added after it.
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(GONE);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        // The state is stored as given, with no range check.
        viewState = state;
        // The visibility of every content child follows the state; the message view is skipped
        // here and handled below.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateText) {
                // Children added after the last call keep their own visibility until setViewState
                // runs again.
                child.setVisibility(state == VIEW_STATE_CONTENT ? VISIBLE : GONE);
            }
        }
        if (state == VIEW_STATE_CONTENT) {
            stateText.setVisibility(GONE);
            return;
        }
        // Any state other than 0, 1 or 2 shows the loading text; for example, 5 shows "加载中...".
        stateText.setText(state == VIEW_STATE_ERROR ? "加载失败，点击重试" : state == VIEW_STATE_EMPTY ? "暂无数据" : "加载中...");
        stateText.setVisibility(VISIBLE);
        // Moves the message to the end of the child list so it draws on top of any child that is
        // still visible.
        stateText.bringToFront();
    }
}
