package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnalysisAlarmActivity$$ViewBinder<T extends AnalysisAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (TextView) finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = (SmartRefreshLayout) finder.castView(view, R.id.smart_refresh, "field 'mSmartRefresh'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = (MultiStateView) finder.castView(view, R.id.state_view, "field 'stateView'");
    // head_back is used only for its click handler and has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so back cannot fire twice at
    // once.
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
    // Clearing the fields keeps the activity from holding its views after unbinding.
    target.headTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.stateView = null;
  }
}
