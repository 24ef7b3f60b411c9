/*
 * Puts a flag in front of LinearLayoutManager's scroll checks: while it is false, neither axis
 * scrolls, and while it is true, the usual orientation rules apply.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, for lists inside a scrolling page.
 */
public class NoScrollerLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager behaves like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public NoScrollerLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The flag is read at every scroll check, so a change needs no relayout.
     */
    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
