/*
 * Connects ComplaintDetailActivity's annotated fields and its back-button handler to views in the
 * inflated layout. bind looks up each view by id, casts it to the field's declared type and
 * assigns it. unbind clears the same fourteen fields so the activity no longer holds the views.
 * bind must run after the layout exists, because every lookup is required and fails when the view
 * is missing.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

/**
 * T is bounded by ComplaintDetailActivity so this binder, in the same package, can write the
 * activity's package-private fields and call its OnClick method directly.
 */
public class ComplaintDetailActivity$$ViewBinder<T extends ComplaintDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for the single view that needs both a field and a click
    // listener.
    View view;
    // findRequiredView throws if the id is absent from source; the description string goes into
    // that error and names both the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'OnClick'");
    // castView checks the found view against the field's declared type, here ImageView, and fails
    // with the description if the type does not match.
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // repeated taps on back reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The remaining views get fields but no listeners, so lookup and cast are done in one
    // expression for each.
    target.headTitle = finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.headLl = finder.castView(finder.findRequiredView(source, R.id.head_ll, "field 'headLl'"), R.id.head_ll, "field 'headLl'");
    target.complaintOrder = finder.castView(finder.findRequiredView(source, R.id.complaint_order, "field 'complaintOrder'"), R.id.complaint_order, "field 'complaintOrder'");
    target.complaintTime = finder.castView(finder.findRequiredView(source, R.id.complaint_time, "field 'complaintTime'"), R.id.complaint_time, "field 'complaintTime'");
    target.complaintUserName = finder.castView(finder.findRequiredView(source, R.id.complaint_user_name, "field 'complaintUserName'"), R.id.complaint_user_name, "field 'complaintUserName'");
    target.complaintShopName = finder.castView(finder.findRequiredView(source, R.id.complaint_shop_name, "field 'complaintShopName'"), R.id.complaint_shop_name, "field 'complaintShopName'");
    target.complaintShopAddress = finder.castView(finder.findRequiredView(source, R.id.complaint_shop_address, "field 'complaintShopAddress'"), R.id.complaint_shop_address, "field 'complaintShopAddress'");
    target.complaintContent = finder.castView(finder.findRequiredView(source, R.id.complaint_content, "field 'complaintContent'"), R.id.complaint_content, "field 'complaintContent'");
    target.complaintStatus = finder.castView(finder.findRequiredView(source, R.id.complaint_status, "field 'complaintStatus'"), R.id.complaint_status, "field 'complaintStatus'");
    target.complaintSuggestion = finder.castView(finder.findRequiredView(source, R.id.complaint_suggestion, "field 'complaintSuggestion'"), R.id.complaint_suggestion, "field 'complaintSuggestion'");
    target.complaintDealTime = finder.castView(finder.findRequiredView(source, R.id.complaint_deal_time, "field 'complaintDealTime'"), R.id.complaint_deal_time, "field 'complaintDealTime'");
    target.complaintResult = finder.castView(finder.findRequiredView(source, R.id.complaint_result, "field 'complaintResult'"), R.id.complaint_result, "field 'complaintResult'");
    // complaintRv is bound even though the activity attaches an adapter to it only when the
    // complaint has attachments.
    target.complaintRv = finder.castView(finder.findRequiredView(source, R.id.complaint_rv, "field 'complaintRv'"), R.id.complaint_rv, "field 'complaintRv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every one of these fields reads null in the activity.
    target.headBack = null;
    target.headTitle = null;
    target.headLl = null;
    target.complaintOrder = null;
    target.complaintTime = null;
    target.complaintUserName = null;
    target.complaintShopName = null;
    target.complaintShopAddress = null;
    target.complaintContent = null;
    target.complaintStatus = null;
    target.complaintSuggestion = null;
    target.complaintDealTime = null;
    target.complaintResult = null;
    target.complaintRv = null;
  }
}
