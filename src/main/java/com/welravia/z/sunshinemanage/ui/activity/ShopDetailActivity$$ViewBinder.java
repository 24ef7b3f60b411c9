/*
 * Connects ShopDetailActivity to its layout. bind looks up each view by resource id inside source
 * and stores the ones the activity keeps in fields. It also gives the clickable views listeners
 * that all forward to the activity's single onViewClicked method, which tells the views apart by
 * id. unbind clears the same fields afterwards. bind has to run before the activity touches any
 * bound field, and unbind only clears references: it does not remove the listeners.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

/**
 * T is bounded by ShopDetailActivity so that bind can assign the activity's package-private fields
 * directly. This binder lives in the same package, which is what makes that access legal.
 */
public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when source has no view with the given id, so a layout missing any
     * of these ids fails here. The quoted description is what appears in that exception's message,
     * naming the field or method that needed the view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the field's declared type. A view of the wrong class
        // fails with the same descriptive text instead of a bare ClassCastException later.
        target.viewpagertab = finder.castView(finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'"), R.id.viewpagertab, "field 'viewpagertab'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
        target.shopAddressTv = finder.castView(finder.findRequiredView(source, R.id.shop_address_tv, "field 'shopAddressTv'"), R.id.shop_address_tv, "field 'shopAddressTv'");
        target.numEvaluationTv = finder.castView(finder.findRequiredView(source, R.id.num_evaluation, "field 'numEvaluationTv'"), R.id.num_evaluation, "field 'numEvaluationTv'");
        target.videoConverIv = finder.castView(finder.findRequiredView(source, R.id.videoConverIv, "field 'videoConverIv'"), R.id.videoConverIv, "field 'videoConverIv'");
        target.videoExption = finder.castView(finder.findRequiredView(source, R.id.video_exption, "field 'videoExption'"), R.id.video_exption, "field 'videoExption'");
        target.mVideoNotice = finder.castView(finder.findRequiredView(source, R.id.video_notice, "field 'mVideoNotice'"), R.id.video_notice, "field 'mVideoNotice'");
        target.videoView = finder.castView(finder.findRequiredView(source, R.id.surface_view, "field 'videoView'"), R.id.surface_view, "field 'videoView'");
        target.videoControll = finder.castView(finder.findRequiredView(source, R.id.video_controll_ll, "field 'videoControll'"), R.id.video_controll_ll, "field 'videoControll'");
        // One local is reused for every view that needs a click listener, whether or not it is
        // also kept in a field. The listener is attached to the view just looked up.
        View view;
        view = finder.findRequiredView(source, R.id.play_start, "field 'mIvVideoPlay' and method 'onViewClicked'");
        target.mIvVideoPlay = finder.castView(view, R.id.play_start, "field 'mIvVideoPlay'");
        // ButterKnife's debouncing listener handles a click only while a flag shared by all such
        // listeners is set. A click clears the flag and posts a runnable to the view that sets it
        // again, so a second tap on any bound view before that runnable runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_sound, "field 'mSoundIV' and method 'onViewClicked'");
        target.mSoundIV = finder.castView(view, R.id.iv_sound, "field 'mSoundIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.play_zoom, "field 'expandView' and method 'onViewClicked'");
        target.expandView = finder.castView(view, R.id.play_zoom, "field 'expandView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.shopLicenseTv = finder.castView(finder.findRequiredView(source, R.id.shop_license_tv, "field 'shopLicenseTv'"), R.id.shop_license_tv, "field 'shopLicenseTv'");
        view = finder.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout' and method 'onViewClicked'");
        target.mVideoLayout = finder.castView(view, R.id.video_layout, "field 'mVideoLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.bottomView = finder.castView(finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'"), R.id.bottomView, "field 'bottomView'");
        // statusBarView is declared as a plain View, so it is stored without castView.
        target.statusBarView = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // From here on the views are only given listeners and are not kept in fields. Their
        // failure text therefore names just the click method.
        view = finder.findRequiredView(source, R.id.topLeftView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.complaintView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.go_there_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.call_phone_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.share_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_capture, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.video_anlayse, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds its views. The click
     * listeners stay on the views and keep their reference to target.
     */
    @Override
    public void unbind(T target) {
        target.viewpagertab = null;
        target.mViewPager = null;
        target.titleTv = null;
        target.shopAddressTv = null;
        target.numEvaluationTv = null;
        target.videoConverIv = null;
        target.videoExption = null;
        target.mVideoNotice = null;
        target.videoView = null;
        target.videoControll = null;
        target.mIvVideoPlay = null;
        target.mSoundIV = null;
        target.expandView = null;
        target.shopLicenseTv = null;
        target.mVideoLayout = null;
        target.bottomView = null;
        target.statusBarView = null;
    }
}
