/*
 * Wires SplashActivity's pager and page indicator to their layout views by id, and clears both
 * fields on unbind so the activity stops holding them.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;

public class SplashActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with an error naming splashVp if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.splash_vp, "field 'splashVp'");
    target.splashVp = finder.castView(view, R.id.splash_vp, "field 'splashVp'");
    view = finder.findRequiredView(source, R.id.splash_indicator, "field 'splashIndicator'");
    target.splashIndicator = finder.castView(view, R.id.splash_indicator, "field 'splashIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.splashVp = null;
    target.splashIndicator = null;
  }
}
