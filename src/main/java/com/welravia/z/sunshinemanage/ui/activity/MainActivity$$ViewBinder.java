/*
 * Binds MainActivity's bottom bar and its five tab TextViews. The tabs are collected into the
 * mTabs array in the order home, map, list, news, self. Every tab is set to call onTabClicked with
 * the view that was clicked. unbind drops the bar and array references.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_bottom_bar, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.main_bottom_bar, "field 'mBottomBarLayout'");
    // This call fixes the array order: index 0 is the home tab and index 4 the self tab. Any code
    // that indexes mTabs depends on that order.
    target.mTabs = ButterKnife.Finder.arrayOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.main_tab_home, "field 'mTabs'"),
        finder.<android.widget.TextView>findRequiredView(source, R.id.main_tab_map, "field 'mTabs'"),
        finder.<android.widget.TextView>findRequiredView(source, R.id.main_tab_list, "field 'mTabs'"),
        finder.<android.widget.TextView>findRequiredView(source, R.id.main_tab_news, "field 'mTabs'"),
        finder.<android.widget.TextView>findRequiredView(source, R.id.main_tab_self, "field 'mTabs'"));
    // One debounced listener is shared by all five tabs. onTabClicked receives the tapped view and
    // has to tell the tabs apart from it, for example by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTabClicked(v);
      }
    };
    // Runs after mTabs is assigned, so the loop covers exactly the five tabs bound above.
    for (View tab : target.mTabs) {
      tab.setOnClickListener(listener);
    }
  }

  /**
   * Only the references are cleared. The tabs keep their listeners.
   */
  @Override public void unbind(T target) {
    target.mBottomBarLayout = null;
    target.mTabs = null;
  }
}
