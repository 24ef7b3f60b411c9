/*
 * Connects StatisticsViolationActivity to its layout. bind looks up each annotated view by id,
 * casts it to the field's type, stores it on the target and attaches the back-button click
 * handler. unbind nulls those fields so the activity no longer holds the views. The description
 * string passed with each lookup names the field or method, and it appears in the error thrown
 * when the id is missing or the view has the wrong type.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

/**
 * T lets the same binder serve the activity or any subclass of it.
 */
public class StatisticsViolationActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.StatisticsViolationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; only its last value, the back button, is used after the
    // field assignments.
    View view;
    view = finder.findRequiredView(source, R.id.statis_alram, "field 'alarmChart'");
    target.alarmChart = finder.castView(view, R.id.statis_alram, "field 'alarmChart'");
    view = finder.findRequiredView(source, R.id.statis_anyalse, "field 'anyalseTypeChart'");
    target.anyalseTypeChart = finder.castView(view, R.id.statis_anyalse, "field 'anyalseTypeChart'");
    view = finder.findRequiredView(source, R.id.statis_top, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.statis_top, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_progress, "field 'headProgress'");
    target.headProgress = finder.castView(view, R.id.head_progress, "field 'headProgress'");
    view = finder.findRequiredView(source, R.id.statis_cap_count, "field 'statisCapCount'");
    target.statisCapCount = finder.castView(view, R.id.statis_cap_count, "field 'statisCapCount'");
    view = finder.findRequiredView(source, R.id.statis_cloth_count, "field 'statisClothCount'");
    target.statisClothCount = finder.castView(view, R.id.statis_cloth_count, "field 'statisClothCount'");
    view = finder.findRequiredView(source, R.id.statis_forbind_count, "field 'statisForbindCount'");
    target.statisForbindCount = finder.castView(view, R.id.statis_forbind_count, "field 'statisForbindCount'");
    view = finder.findRequiredView(source, R.id.statis_good_count, "field 'statisGoodCount'");
    target.statisGoodCount = finder.castView(view, R.id.statis_good_count, "field 'statisGoodCount'");
    // The spinner and its progress bar are bound like the other views; the activity hides
    // spinnerBar once the merchant list answer or error arrives.
    view = finder.findRequiredView(source, R.id.statis_marchint_spinner, "field 'marchintSpinner'");
    target.marchintSpinner = finder.castView(view, R.id.statis_marchint_spinner, "field 'marchintSpinner'");
    view = finder.findRequiredView(source, R.id.spinner_progressbar, "field 'spinnerBar'");
    target.spinnerBar = finder.castView(view, R.id.spinner_progressbar, "field 'spinnerBar'");
    view = finder.findRequiredView(source, R.id.statis_cap_count_yes, "field 'capCountYes'");
    target.capCountYes = finder.castView(view, R.id.statis_cap_count_yes, "field 'capCountYes'");
    view = finder.findRequiredView(source, R.id.statis_cloth_count_yes, "field 'clothCountYes'");
    target.clothCountYes = finder.castView(view, R.id.statis_cloth_count_yes, "field 'clothCountYes'");
    view = finder.findRequiredView(source, R.id.statis_forbind_count_yes, "field 'forbindCountYes'");
    target.forbindCountYes = finder.castView(view, R.id.statis_forbind_count_yes, "field 'forbindCountYes'");
    view = finder.findRequiredView(source, R.id.statis_good_count_yes, "field 'goodCountYes'");
    target.goodCountYes = finder.castView(view, R.id.statis_good_count_yes, "field 'goodCountYes'");
    // head_back gets no field and is looked up only to receive the click listener, but it is still
    // required, so a layout without it fails binding.
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap calls onViewClicked, which finishes the activity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the fifteen view fields but leaves the click listener on head_back in place.
   */
  @Override
  public void unbind(T target) {
    target.alarmChart = null;
    target.anyalseTypeChart = null;
    target.mRecyclerView = null;
    target.headTitle = null;
    target.headProgress = null;
    target.statisCapCount = null;
    target.statisClothCount = null;
    target.statisForbindCount = null;
    target.statisGoodCount = null;
    target.marchintSpinner = null;
    target.spinnerBar = null;
    target.capCountYes = null;
    target.clothCountYes = null;
    target.forbindCountYes = null;
    target.goodCountYes = null;
  }
}
