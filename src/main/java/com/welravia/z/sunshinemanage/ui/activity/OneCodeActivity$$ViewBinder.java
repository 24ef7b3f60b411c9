/*
 * Binds the shop list screen's views to OneCodeActivity fields and sends head_back clicks to its
 * onViewClicked, which finishes the activity. unbind clears the four stored fields.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class OneCodeActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.OneCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smart_refresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    // head_back is looked up only to attach the click listener. It is kept in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    // The debounced listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.mRecyclerView = null;
    target.smartRefresh = null;
    target.stateView = null;
  }
}
