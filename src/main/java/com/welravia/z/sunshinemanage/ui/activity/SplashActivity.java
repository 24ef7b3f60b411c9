/*
 * Chooses the launch screen's pages from a stored "splash" flag and shows them in a full-screen
 * ViewPager with a dot indicator. While the flag is true or unset, there are four pages: three
 * SplashFragment instances, each told its index through the "splashType" argument, then the
 * privacy page. Otherwise a single welcome page is shown and the indicator is hidden. The fragment
 * list backs a MainTabAdapter, and the indicator follows the pager.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.adpater.MainTabAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.fragment.splash.PrivacyRegulateFragment;
import com.welravia.z.sunshinemanage.ui.fragment.splash.SplashFragment;
import com.welravia.z.sunshinemanage.ui.fragment.splash.WelcomeFragment;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_vp)
    ViewPager splashVp;
    @Bind(R.id.splash_indicator)
    CircleIndicator splashIndicator;

    private List<BaseFragment> mFragments;

    @Override
    public void initView() {
        super.initView();

        FullScreen(this);

        // Defaults to true, so with no stored value the slide pages are shown.
        Boolean isSplash = PrefUtils.getBoolean(this, "splash", true);
        mFragments = new ArrayList<>();

        if (isSplash) {
            SplashFragment splashFragment;
            for (int i = 0; i < 3; i++) {
                splashFragment = new SplashFragment();
                Bundle bundle = new Bundle();
                // The pages get indices 0, 1 and 2 in order, so each one can tell which slide it
                // is.
                bundle.putInt("splashType", i);
                splashFragment.setArguments(bundle);
                mFragments.add(splashFragment);
            }
            // The privacy page always comes last, after the three slides.
            mFragments.add(new PrivacyRegulateFragment());
            splashIndicator.setVisibility(View.VISIBLE);
        } else {
            mFragments.add(new WelcomeFragment());
            splashIndicator.setVisibility(View.GONE);
        }

        splashVp.setAdapter(new MainTabAdapter(mFragments, getSupportFragmentManager(), null));
        splashIndicator.setViewPager(splashVp);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; all of its work happens in initView.
        return null;
    }

}
