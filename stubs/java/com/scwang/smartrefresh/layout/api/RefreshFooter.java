// Stand-in for SmartRefreshLayout's RefreshFooter: a small working replacement written from this
// app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * Returns how long, in ms, the finished footer stays shown before it slides back.
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * Returns whether the footer can show the no-more-data state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
