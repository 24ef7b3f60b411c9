/*
 * Binds the activity's layout views to its fields, wires its click handlers, and later releases
 * both. bind looks up each id in source through the finder, casts the view to the field's declared
 * type and assigns it. Five of the views also get a debouncing click listener that forwards to the
 * target's onViewClicked, so a single method handles all of them by view id. unbind sets every
 * field assigned in bind back to null, so the two methods must be changed together when a view is
 * added or removed.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.NoScrollViewPager;
import com.welravia.z.sunshinemanage.widget.SolveClickTouchConflictLayout;
import com.welravia.z.sunshinemanage.widget.videoview.VLCView;

/**
 * The type parameter lets this binder serve VideoPlayActivity or a subclass of it, since it only
 * touches fields declared on that activity.
 */
public class VideoPlayActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so every id used here must exist in the target's layout; castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.video_head_shop_name, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.video_head_shop_name, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.play_nsvp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.play_nsvp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.surface_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_notice, "field 'mVideoNotice'");
    target.mVideoNotice = finder.castView(view, R.id.video_notice, "field 'mVideoNotice'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
    target.mVideoLayout = finder.castView(view, R.id.video_layout, "field 'mVideoLayout'");
    // The description names both the field and the method because this view also carries the click
    // binding; the same view reference is reused for the listener that follows.
    view = finder.findRequiredView(source, R.id.play_zoom, "field 'expandView' and method 'onViewClicked'");
    target.expandView = finder.castView(view, R.id.play_zoom, "field 'expandView'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap does not run onViewClicked twice; target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_toolbar, "field 'toolBar'");
    // toolBar is declared as a plain View, so it is assigned without a cast.
    target.toolBar = view;
    view = finder.findRequiredView(source, R.id.video_exption, "field 'videoExption'");
    target.videoExption = finder.castView(view, R.id.video_exption, "field 'videoExption'");
    view = finder.findRequiredView(source, R.id.video_controll_ll, "field 'videoControll'");
    target.videoControll = finder.castView(view, R.id.video_controll_ll, "field 'videoControll'");
    view = finder.findRequiredView(source, R.id.play_start, "field 'mIvVideoPlay' and method 'onViewClicked'");
    target.mIvVideoPlay = finder.castView(view, R.id.play_start, "field 'mIvVideoPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sound, "field 'mSoundIV' and method 'onViewClicked'");
    target.mSoundIV = finder.castView(view, R.id.iv_sound, "field 'mSoundIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_head_ipc_name, "field 'videoName'");
    target.videoName = finder.castView(view, R.id.video_head_ipc_name, "field 'videoName'");
    view = finder.findRequiredView(source, R.id.play_pre_device, "field 'preDevice'");
    target.preDevice = finder.castView(view, R.id.play_pre_device, "field 'preDevice'");
    view = finder.findRequiredView(source, R.id.play_next_device, "field 'nextDevice'");
    target.nextDevice = finder.castView(view, R.id.play_next_device, "field 'nextDevice'");
    view = finder.findRequiredView(source, R.id.video_exption_content, "field 'exptionCotent'");
    target.exptionCotent = finder.castView(view, R.id.video_exption_content, "field 'exptionCotent'");
    view = finder.findRequiredView(source, R.id.video_head_back, "field 'videoHeadBack' and method 'onViewClicked'");
    target.videoHeadBack = finder.castView(view, R.id.video_head_back, "field 'videoHeadBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_head_ipc_list, "field 'videoHeadIpcList' and method 'onViewClicked'");
    target.videoHeadIpcList = finder.castView(view, R.id.video_head_ipc_list, "field 'videoHeadIpcList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.small_video_layout, "field 'smallVideoLayout'");
    target.smallVideoLayout = finder.castView(view, R.id.small_video_layout, "field 'smallVideoLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind assigned, in the same order. The click listeners set in bind
    // stay attached to the views.
    target.headTitle = null;
    target.mViewPager = null;
    target.videoView = null;
    target.mVideoNotice = null;
    target.mVideoLayout = null;
    target.expandView = null;
    target.toolBar = null;
    target.videoExption = null;
    target.videoControll = null;
    target.mIvVideoPlay = null;
    target.mSoundIV = null;
    target.videoName = null;
    target.preDevice = null;
    target.nextDevice = null;
    target.exptionCotent = null;
    target.videoHeadBack = null;
    target.videoHeadIpcList = null;
    target.smallVideoLayout = null;
  }
}
