/*
 * Binds BrowserActivity's title TextView and WebView fields to their layout views and sends clicks
 * on the back view to onBack. unbind clears the two fields.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.browser_title, "field 'browserTitle'");
    target.browserTitle = finder.castView(view, R.id.browser_title, "field 'browserTitle'");
    view = finder.findRequiredView(source, R.id.browser_webview, "field 'browserWebview'");
    target.browserWebview = finder.castView(view, R.id.browser_webview, "field 'browserWebview'");
    // The back view is looked up only so that its click listener can be attached. No field stores
    // it.
    view = finder.findRequiredView(source, R.id.browser_back, "method 'onBack'");
    // The debouncing listener ignores a repeat click that comes before the first one has been
    // handled, so a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBack();
      }
    });
  }

  /**
   * Only the two field references are dropped. The back view's listener stays as it is.
   */
  @Override public void unbind(T target) {
    target.browserTitle = null;
    target.browserWebview = null;
  }
}
