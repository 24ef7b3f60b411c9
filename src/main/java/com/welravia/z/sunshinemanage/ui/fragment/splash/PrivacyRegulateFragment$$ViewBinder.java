/*
 * Wires the privacy fragment's layout to its fields and click handler. It looks up the required
 * privacy text view and status bar view, casts them, and stores them on the target. Clicks on the
 * decline and agree buttons go to onViewClicked through debouncing listeners. unbind clears only
 * the two view fields, so the listeners stay attached to their views.
 */
package com.welravia.z.sunshinemanage.ui.fragment.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class PrivacyRegulateFragment$$ViewBinder<T extends PrivacyRegulateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.privacy_src, "field 'privacySrc'");
    target.privacySrc = finder.castView(view, R.id.privacy_src, "field 'privacySrc'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    // Both buttons share one handler on the target, which tells them apart by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.function_no_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.function_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.privacySrc = null;
    target.statusBarView = null;
  }
}
