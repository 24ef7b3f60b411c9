/*
 * Wires the splash fragment's layout to its fields. It finds each required view by id: an icon, a
 * title, a content text and a guide image. It casts each one and assigns it to the matching field
 * on the target. unbind sets all four fields back to null.
 */
package com.welravia.z.sunshinemanage.ui.fragment.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_icon, "field 'splashIcon'");
    target.splashIcon = finder.castView(view, R.id.splash_icon, "field 'splashIcon'");
    view = finder.findRequiredView(source, R.id.splash_titile, "field 'splashTitile'");
    target.splashTitile = finder.castView(view, R.id.splash_titile, "field 'splashTitile'");
    view = finder.findRequiredView(source, R.id.splash_content, "field 'splashContent'");
    target.splashContent = finder.castView(view, R.id.splash_content, "field 'splashContent'");
    view = finder.findRequiredView(source, R.id.guideIv, "field 'guideIv'");
    target.guideIv = finder.castView(view, R.id.guideIv, "field 'guideIv'");
  }

  /**
   * Clearing the fields drops the fragment's references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.splashIcon = null;
    target.splashTitile = null;
    target.splashContent = null;
    target.guideIv = null;
  }
}
