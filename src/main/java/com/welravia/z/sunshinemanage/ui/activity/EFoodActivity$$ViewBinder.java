/*
 * Binds EFoodActivity's open-or-install button as a field and routes clicks on both that button
 * and the back view to OnClick, each through a debouncing listener.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class EFoodActivity$$ViewBinder<T extends EFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.efood_go, "field 'efoodGo' and method 'OnClick'");
    target.efoodGo = finder.castView(view, R.id.efood_go, "field 'efoodGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // efood_back has no field, so it is looked up only to attach the listener, and unbind has no
    // reference to it to clear.
    view = finder.findRequiredView(source, R.id.efood_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.efoodGo = null;
  }
}
