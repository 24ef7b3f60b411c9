/*
 * Assigns the comment list, its SmartRefreshLayout wrapper and the state view from the source to
 * the fragment's fields by id, and clears all three on unbind.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCommentFragment$$ViewBinder<T extends UserCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The id smart_refresh differs from the field name mSmartRefresh; the message string names the
    // field so a missing view can be traced to it.
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = finder.castView(view, R.id.smart_refresh, "field 'mSmartRefresh'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.stateView = null;
  }
}
