/*
 * Binds FoodTraceabilityActivity's status bar placeholder view and sends clicks from the back
 * button and three entry views to onViewClicked, each through a debouncing listener.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class FoodTraceabilityActivity$$ViewBinder<T extends FoodTraceabilityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBarView is declared as a plain View, so the found view is assigned without castView.
    target.statusBarView = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three entry views have no fields and are looked up only to get listeners; a missing one
    // still throws, because each lookup is required.
    view = finder.findRequiredView(source, R.id.food_t_yonghui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.food_t_huawei, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.food_t_mintian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // statusBarView is the only field bound here, so it is the only reference cleared.
    target.statusBarView = null;
  }
}
