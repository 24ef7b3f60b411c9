/*
 * Binds the report-detail screen's views for `ShowReportActivity`. `bind` finds each view by id,
 * casts it to its field's type and stores it in the matching field. The back image is both stored
 * and given a debouncing click listener that forwards the clicked view to `onViewClicked`.
 * `unbind` nulls every field that `bind` set.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class ShowReportActivity$$ViewBinder<T extends ShowReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.self_statusBarView, "field 'selfStatusBarView'");
    // The status bar spacer is kept as a plain `View`, so no cast is needed.
    target.selfStatusBarView = view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.self_report_back, "field 'selfReportBack' and method 'onViewClicked'");
    target.selfReportBack = finder.castView(view, R.id.self_report_back, "field 'selfReportBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The clicked view is passed on so the activity can branch on its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.self_report_title, "field 'selfReportTitle'");
    target.selfReportTitle = finder.castView(view, R.id.self_report_title, "field 'selfReportTitle'");
    view = finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.tvReportTime = finder.castView(view, R.id.tv_report_time, "field 'tvReportTime'");
    view = finder.findRequiredView(source, R.id.tv_report_name, "field 'tvReportName'");
    target.tvReportName = finder.castView(view, R.id.tv_report_name, "field 'tvReportName'");
    view = finder.findRequiredView(source, R.id.tv_report_address, "field 'tvReportAddress'");
    target.tvReportAddress = finder.castView(view, R.id.tv_report_address, "field 'tvReportAddress'");
    view = finder.findRequiredView(source, R.id.tv_report_titler, "field 'tvReportTitler'");
    target.tvReportTitler = finder.castView(view, R.id.tv_report_titler, "field 'tvReportTitler'");
    view = finder.findRequiredView(source, R.id.tv_report_info_text, "field 'tvReportInfoText'");
    target.tvReportInfoText = finder.castView(view, R.id.tv_report_info_text, "field 'tvReportInfoText'");
    view = finder.findRequiredView(source, R.id.iv_reporter_picture, "field 'ivReporterPicture'");
    target.ivReporterPicture = finder.castView(view, R.id.iv_reporter_picture, "field 'ivReporterPicture'");
    view = finder.findRequiredView(source, R.id.iv_reporter_picture1, "field 'ivReporterPicture1'");
    target.ivReporterPicture1 = finder.castView(view, R.id.iv_reporter_picture1, "field 'ivReporterPicture1'");
    view = finder.findRequiredView(source, R.id.iv_reporter_picture2, "field 'ivReporterPicture2'");
    target.ivReporterPicture2 = finder.castView(view, R.id.iv_reporter_picture2, "field 'ivReporterPicture2'");
    // The id spelling `iv_reporter_pictur3` must match the layout exactly; it feeds the fourth
    // picture field.
    view = finder.findRequiredView(source, R.id.iv_reporter_pictur3, "field 'ivReporterPicture3'");
    target.ivReporterPicture3 = finder.castView(view, R.id.iv_reporter_pictur3, "field 'ivReporterPicture3'");
  }

  /**
   * The click listener is not removed, only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.selfStatusBarView = null;
    target.selfReportBack = null;
    target.selfReportTitle = null;
    target.tvReportTime = null;
    target.tvReportName = null;
    target.tvReportAddress = null;
    target.tvReportTitler = null;
    target.tvReportInfoText = null;
    target.ivReporterPicture = null;
    target.ivReporterPicture1 = null;
    target.ivReporterPicture2 = null;
    target.ivReporterPicture3 = null;
  }
}
