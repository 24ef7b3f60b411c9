/*
 * FrameLayout that inflates a six-image layout into itself and pulses the alpha of four of those
 * images as a loading indicator. After XML inflation it looks up the images and starts the
 * animation. The AnimatorSet is built on the first showLoading and reused by later starts. Hiding
 * the view through setVisibility stops the set, and setLoadingTheme tints or clears three of the
 * pulsed images.
 */
package com.welravia.z.sunshinemanage.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welravia.z.sunshinemanage.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadingFlashView extends FrameLayout {
    private AnimatorSet mAnimatorSet;
    private View mFlashView;
    private ImageView mLoad1, mLoad2, mLoad3, mLoad4, mLoad5, mLoad6;

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    // 初始化
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Adds the layout as children of this view, so the later findViewById calls find the
        // images.
        mFlashView = LayoutInflater.from(context).inflate(R.layout.layout_flash_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoad1 = findViewById(R.id.load1);
        mLoad2 = findViewById(R.id.load2);
        mLoad3 = findViewById(R.id.load3);
        mLoad4 = findViewById(R.id.load4);
        mLoad5 = findViewById(R.id.load5);
        mLoad6 = findViewById(R.id.load6);

        showLoading();
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Checks only this view's own visibility; a hidden ancestor does not prevent the start.
        if (getVisibility() != View.VISIBLE) return;
        // 初始化动画
        if (mAnimatorSet == null) initAnimation();
        // 显示
        if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted())
            return;
        mAnimatorSet.start();
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        if (mAnimatorSet == null)
            return;
        // Listeners are removed first so none reacts to the cancel and end events. The set itself
        // is kept, so showLoading can start it again.
        if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted()) {
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet.end();
        }

    }

    /**
     * 设置动画
     */
    private void initAnimation() {
        mAnimatorSet = new AnimatorSet();
        // load1 and load2 are not animated. The list order decides the delays: load3 starts at 0
        // ms and load6 at 300 ms.
        List<ImageView> drawables = Arrays.asList(mLoad3, mLoad4, mLoad5, mLoad6);
        ObjectAnimator animator;
        List<Animator> animatorList = new ArrayList<>();
        // Delays of 0, 100, 200 and 300 ms stagger the four pulses. Each fades from 1.0 to 0.5
        // over 500 ms and reverses with no end.
        for (int i = 0; i < 4; i++) {
            animator = ObjectAnimator.ofFloat(drawables.get(i), "alpha", 1.0F, 0.5F).setDuration(500);
            // 不同的延迟时间来达到交错效果
            animator.setStartDelay(i * 100);
            //动画重复
            animator.setRepeatMode(ValueAnimator.REVERSE);
            //动画重复次数
            animator.setRepeatCount(ValueAnimator.INFINITE);

            animatorList.add(animator);
        }
        // All four start together; only their start delays produce the stagger.
        mAnimatorSet.playTogether(animatorList);
    }

    /**
     * 设置动画颜色
     *
     * @param loading true:蓝色 false:清除颜色
     */
    public void setLoadingTheme(boolean loading) {
        // Only load3, load4 and load5 are tinted, so load6 keeps pulsing untinted. SRC_ATOP paints
        // the color only over the image's opaque pixels.
        if (loading) {
            PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources().getColor(R.color.color_0A91D4), PorterDuff.Mode.SRC_ATOP);
            mLoad3.setColorFilter(filter);
            mLoad4.setColorFilter(filter);
            mLoad5.setColorFilter(filter);
        } else {
            mLoad3.setColorFilter(null);
            mLoad4.setColorFilter(null);
            mLoad5.setColorFilter(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility is applied before stopping. Making the view visible again does not restart
        // the animation, so showLoading must be called then.
        super.setVisibility(visibility);
        if (visibility != VISIBLE)
            hideLoading();
    }

}
