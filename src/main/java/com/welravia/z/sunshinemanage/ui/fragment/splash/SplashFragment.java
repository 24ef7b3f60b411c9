/*
 * Displays one guide page. The page is chosen by the "splashType" argument, which selects one of
 * three guide images for the image view. Any other type value keeps whatever the layout already
 * shows.
 */
package com.welravia.z.sunshinemanage.ui.fragment.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;

public class SplashFragment extends BaseFragment {
    @Bind(R.id.splash_icon)
    ImageView splashIcon;
    @Bind(R.id.splash_titile)
    TextView splashTitile;
    @Bind(R.id.splash_content)
    TextView splashContent;
    @Bind(R.id.guideIv)
    ImageView guideIv;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle holding
        // "splashType". For example, type 1 shows guide_two, while 3 or -1 matches no branch.
        int type = getArguments().getInt("splashType");
        if (type == 0)
            guideIv.setImageResource(R.mipmap.guide_one);
        if (type == 1)
            guideIv.setImageResource(R.mipmap.guide_two);
        if (type == 2)
            guideIv.setImageResource(R.mipmap.guide_three);
    }
}
