/*
 * Binds the operate-data screen's views for `OperateDataActivity`. `bind` looks up each view by id
 * in the source, casts it to the field's declared type and stores it in the matching field. It
 * also attaches a click listener to the back button that calls `onViewClicked`. `unbind` sets
 * those same fields back to null, so the activity's views are usable only between the two calls.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.chart.ComplaintChartView;
import com.welravia.z.sunshinemanage.widget.chart.DeviceChartView;
import com.welravia.z.sunshinemanage.widget.chart.MerchantChartView;
import com.welravia.z.sunshinemanage.widget.chart.RegulatoryReportChartView;
import com.welravia.z.sunshinemanage.widget.chart.ThePublicChartView;

/**
 * The type parameter lets this binder fill any subclass of `OperateDataActivity`, because it
 * writes straight into the activity's package-visible fields.
 */
public class OperateDataActivity$$ViewBinder<T extends OperateDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with an error naming the quoted field when the id is not in the
    // layout, so a renamed or removed view breaks binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.op_thepublic, "field 'thePublicChart'");
    target.thePublicChart = finder.castView(view, R.id.op_thepublic, "field 'thePublicChart'");
    view = finder.findRequiredView(source, R.id.op_merchant, "field 'merchantChart'");
    target.merchantChart = finder.castView(view, R.id.op_merchant, "field 'merchantChart'");
    view = finder.findRequiredView(source, R.id.op_rrport, "field 'regulatoryReportChart'");
    target.regulatoryReportChart = finder.castView(view, R.id.op_rrport, "field 'regulatoryReportChart'");
    view = finder.findRequiredView(source, R.id.op_cp, "field 'complaintChart'");
    target.complaintChart = finder.castView(view, R.id.op_cp, "field 'complaintChart'");
    view = finder.findRequiredView(source, R.id.op_device, "field 'deviceChart'");
    target.deviceChart = finder.castView(view, R.id.op_device, "field 'deviceChart'");
    // The status bar spacer field is a plain `View`, so the found view is stored as is, with no
    // `castView` step.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_progress, "field 'headProgress'");
    target.headProgress = finder.castView(view, R.id.head_progress, "field 'headProgress'");
    view = finder.findRequiredView(source, R.id.operate_merchant, "field 'operateMerchant'");
    target.operateMerchant = finder.castView(view, R.id.operate_merchant, "field 'operateMerchant'");
    view = finder.findRequiredView(source, R.id.operate_device, "field 'operateDevice'");
    target.operateDevice = finder.castView(view, R.id.operate_device, "field 'operateDevice'");
    view = finder.findRequiredView(source, R.id.operate_public, "field 'operatePublic'");
    target.operatePublic = finder.castView(view, R.id.operate_public, "field 'operatePublic'");
    view = finder.findRequiredView(source, R.id.operate_complaint, "field 'operateComplaint'");
    target.operateComplaint = finder.castView(view, R.id.operate_complaint, "field 'operateComplaint'");
    view = finder.findRequiredView(source, R.id.operate_regulatory, "field 'operateRegulatory'");
    target.operateRegulatory = finder.castView(view, R.id.operate_regulatory, "field 'operateRegulatory'");
    view = finder.findRequiredView(source, R.id.operate_alarm, "field 'operateAlarm'");
    target.operateAlarm = finder.castView(view, R.id.operate_alarm, "field 'operateAlarm'");
    // The back button has no field; it is looked up only to attach the click handler, and the
    // quoted text names the method for the error message.
    view = finder.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    // `DebouncingOnClickListener` filters rapid repeated clicks, so a fast double tap on back
    // reaches `onViewClicked` once instead of calling `finish` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only fields are cleared; the listener set on the back button stays on that view, which goes
   * away with the activity's layout.
   */
  @Override public void unbind(T target) {
    target.thePublicChart = null;
    target.merchantChart = null;
    target.regulatoryReportChart = null;
    target.complaintChart = null;
    target.deviceChart = null;
    target.statusBarView = null;
    target.headTitle = null;
    target.headProgress = null;
    target.operateMerchant = null;
    target.operateDevice = null;
    target.operatePublic = null;
    target.operateComplaint = null;
    target.operateRegulatory = null;
    target.operateAlarm = null;
  }
}
