/*
 * Wires an AnalysisAlarmActivity to its layout. bind looks up each required view by id through the
 * finder and casts it into the matching field. It also gives the back button a debounced click
 * listener that forwards to onViewClicked. unbind clears the four view fields again.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class AnalysisAlarmActivity$$ViewBinder<T extends AnalysisAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent from the layout, findRequiredView fails and names the quoted field, so
    // every id bound here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = finder.castView(view, R.id.smart_refresh, "field 'mSmartRefresh'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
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
    // Only the field references are dropped here; the back button's listener stays attached to the
    // view.
    target.headTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.stateView = null;
  }
}
