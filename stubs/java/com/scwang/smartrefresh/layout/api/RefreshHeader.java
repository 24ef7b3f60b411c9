// Stand-in for SmartRefreshLayout's RefreshHeader: a small working replacement written from this
// app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * Returns how long, in ms, the finished header stays shown before it slides back.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
