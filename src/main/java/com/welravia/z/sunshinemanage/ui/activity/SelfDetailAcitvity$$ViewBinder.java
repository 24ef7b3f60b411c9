/*
 * Connects the views of a SelfDetailAcitvity layout to the activity's fields and sends clicks back
 * to the activity. bind looks up each view by resource id through the ButterKnife finder, casts it
 * to the field's declared type and stores it on the target. Five of those views (back, save,
 * update-version, connect-video and exit) also get a click listener that forwards to
 * target.onViewClicked. unbind sets to null each of the 26 fields that bind assigned, so the
 * activity stops holding its views. bind needs the layout to be inflated already, because every
 * lookup is required.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

/**
 * Typed on SelfDetailAcitvity so bind and unbind can write its package-visible view fields
 * directly, without reflection.
 */
public class SelfDetailAcitvity$$ViewBinder<T extends SelfDetailAcitvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted text names
    // the field in that failure message. A view that is renamed in the layout must therefore be
    // renamed here as well.
    view = finder.findRequiredView(source, R.id.self_statusBarView, "field 'selfStatusBarView'");
    // Stored without castView because selfStatusBarView is declared as a plain View.
    target.selfStatusBarView = view;
    view = finder.findRequiredView(source, R.id.self_detail_back, "field 'selfDetailBack' and method 'onViewClicked'");
    // castView converts the found View to the field's type (ImageView here), so a widget of a
    // different type in the layout fails at bind time rather than later at use.
    target.selfDetailBack = finder.castView(view, R.id.self_detail_back, "field 'selfDetailBack'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so one double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views call the same method, and the activity tells them apart by
        // view.getId().
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.self_detail_title, "field 'selfDetailTitle'");
    target.selfDetailTitle = finder.castView(view, R.id.self_detail_title, "field 'selfDetailTitle'");
    view = finder.findRequiredView(source, R.id.self_saveInfo, "field 'selfSave' and method 'onViewClicked'");
    target.selfSave = finder.castView(view, R.id.self_saveInfo, "field 'selfSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_user_name, "field 'tvLoginUserName'");
    target.tvLoginUserName = finder.castView(view, R.id.tv_login_user_name, "field 'tvLoginUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_status, "field 'tvUserStatus'");
    target.tvUserStatus = finder.castView(view, R.id.tv_user_status, "field 'tvUserStatus'");
    view = finder.findRequiredView(source, R.id.et_self_name, "field 'etSelfName'");
    target.etSelfName = finder.castView(view, R.id.et_self_name, "field 'etSelfName'");
    view = finder.findRequiredView(source, R.id.sp_self_sex, "field 'spSelfSex'");
    target.spSelfSex = finder.castView(view, R.id.sp_self_sex, "field 'spSelfSex'");
    view = finder.findRequiredView(source, R.id.et_self_telPhone, "field 'etSelfTelPhone'");
    target.etSelfTelPhone = finder.castView(view, R.id.et_self_telPhone, "field 'etSelfTelPhone'");
    view = finder.findRequiredView(source, R.id.et_self_tel, "field 'etSelfTel'");
    target.etSelfTel = finder.castView(view, R.id.et_self_tel, "field 'etSelfTel'");
    view = finder.findRequiredView(source, R.id.et_self_emil, "field 'etSelfEmil'");
    target.etSelfEmil = finder.castView(view, R.id.et_self_emil, "field 'etSelfEmil'");
    view = finder.findRequiredView(source, R.id.person_info, "field 'personInfo'");
    target.personInfo = finder.castView(view, R.id.person_info, "field 'personInfo'");
    view = finder.findRequiredView(source, R.id.et_self_ogl_pwd, "field 'etSelfOglPwd'");
    target.etSelfOglPwd = finder.castView(view, R.id.et_self_ogl_pwd, "field 'etSelfOglPwd'");
    view = finder.findRequiredView(source, R.id.et_self_new_pwd, "field 'etSelfNewPwd'");
    target.etSelfNewPwd = finder.castView(view, R.id.et_self_new_pwd, "field 'etSelfNewPwd'");
    view = finder.findRequiredView(source, R.id.et_self_check_new_pwd, "field 'etSelfCheckNewPwd'");
    target.etSelfCheckNewPwd = finder.castView(view, R.id.et_self_check_new_pwd, "field 'etSelfCheckNewPwd'");
    view = finder.findRequiredView(source, R.id.modify_password, "field 'modifyPassword'");
    target.modifyPassword = finder.castView(view, R.id.modify_password, "field 'modifyPassword'");
    view = finder.findRequiredView(source, R.id.tv_about_us_version, "field 'tvAboutUsVersion'");
    target.tvAboutUsVersion = finder.castView(view, R.id.tv_about_us_version, "field 'tvAboutUsVersion'");
    view = finder.findRequiredView(source, R.id.self_updataVersion, "field 'selfUpdataVersion' and method 'onViewClicked'");
    target.selfUpdataVersion = finder.castView(view, R.id.self_updataVersion, "field 'selfUpdataVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view = finder.findRequiredView(source, R.id.self_connection_video, "field 'selfConnectionVideo' and method 'onViewClicked'");
    target.selfConnectionVideo = finder.castView(view, R.id.self_connection_video, "field 'selfConnectionVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.self_connection_exit, "field 'selfConnectionExit' and method 'onViewClicked'");
    target.selfConnectionExit = finder.castView(view, R.id.self_connection_exit, "field 'selfConnectionExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_intercom_self, "field 'videoIntercomSelf'");
    target.videoIntercomSelf = finder.castView(view, R.id.video_intercom_self, "field 'videoIntercomSelf'");
    // The field name differs from the id: self_ideo_content is the text view that the activity's
    // log helper rewrites.
    view = finder.findRequiredView(source, R.id.self_ideo_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.self_ideo_content, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.supervision_report_self, "field 'supervisionReportSelf'");
    target.supervisionReportSelf = finder.castView(view, R.id.supervision_report_self, "field 'supervisionReportSelf'");
    view = finder.findRequiredView(source, R.id.smart_refresh_report, "field 'smartRefreshReport'");
    target.smartRefreshReport = finder.castView(view, R.id.smart_refresh_report, "field 'smartRefreshReport'");
  }

  @Override
  public void unbind(T target) {
    target.selfStatusBarView = null;
    target.selfDetailBack = null;
    target.selfDetailTitle = null;
    target.selfSave = null;
    target.tvLoginUserName = null;
    target.tvUserStatus = null;
    target.etSelfName = null;
    target.spSelfSex = null;
    target.etSelfTelPhone = null;
    target.etSelfTel = null;
    target.etSelfEmil = null;
    target.personInfo = null;
    target.etSelfOglPwd = null;
    target.etSelfNewPwd = null;
    target.etSelfCheckNewPwd = null;
    target.modifyPassword = null;
    target.tvAboutUsVersion = null;
    target.selfUpdataVersion = null;
    target.aboutUs = null;
    target.selfConnectionVideo = null;
    target.selfConnectionExit = null;
    target.videoIntercomSelf = null;
    target.mContentTv = null;
    target.mRecyclerView = null;
    target.supervisionReportSelf = null;
    target.smartRefreshReport = null;
  }
}
