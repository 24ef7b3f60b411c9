/*
 * Binds six views of the profile screen to the fragment's fields and routes clicks on the login
 * link and the settings button to onViewClicked; unbind clears every field.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class SelfFragment$$ViewBinder<T extends SelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_go, "field 'loginGo' and method 'onViewClicked'");
    target.loginGo = finder.castView(view, R.id.login_go, "field 'loginGo'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_ll_not, "field 'loginLlNot'");
    target.loginLlNot = finder.castView(view, R.id.login_ll_not, "field 'loginLlNot'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // No cast is needed because the field is typed as a plain View.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.self_phone, "field 'selfPhone'");
    target.selfPhone = finder.castView(view, R.id.self_phone, "field 'selfPhone'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.self_set, "field 'mSelf_set' and method 'onViewClicked'");
    target.mSelf_set = finder.castView(view, R.id.self_set, "field 'mSelf_set'");
    // Both listeners call the same handler, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.loginGo = null;
    target.loginLlNot = null;
    target.statusBarView = null;
    target.selfPhone = null;
    target.mRecyclerView = null;
    target.mSelf_set = null;
  }
}
