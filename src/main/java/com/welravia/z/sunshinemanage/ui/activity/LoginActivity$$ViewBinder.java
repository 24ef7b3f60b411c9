/*
 * Connects LoginActivity's phone and password EditText fields to the layout and sends clicks on
 * the login button to onLogin. unbind clears both fields.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails at bind time, and the quoted field name appears
    // in its message.
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
    // The login button is looked up only to attach its listener. No field keeps it.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onLogin'");
    // Debounced, so a quick double tap calls onLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLogin();
      }
    });
  }

  /**
   * Only the two EditText references are cleared.
   */
  @Override public void unbind(T target) {
    target.loginPhone = null;
    target.loginPassword = null;
  }
}
