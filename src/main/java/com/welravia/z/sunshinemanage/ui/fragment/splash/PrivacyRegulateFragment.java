/*
 * Shows the privacy-consent screen. initView first sizes a spacer view to the status bar height.
 * It then builds the consent text, making one fixed character range a colored, tappable link that
 * opens the privacy policy in the in-app browser. Agreeing stores a preference flag and moves on
 * to the login screen. Declining opens a dialog that either exits the app through the hosting
 * SplashActivity or closes again.
 */
package com.welravia.z.sunshinemanage.ui.fragment.splash;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.BrowserActivity;
import com.welravia.z.sunshinemanage.ui.activity.LoginActivity;
import com.welravia.z.sunshinemanage.ui.activity.SplashActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.UIUtils;

public class PrivacyRegulateFragment extends BaseFragment {
    @Bind(R.id.privacy_src)
    TextView privacySrc;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_privacy_regulate;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Bind(R.id.statusBarView)
    View statusBarView;


    @Override
    public void initView(View view) {
        super.initView(view);

        // The spacer's height is set at runtime to getStatusBarHeight(), so the content starts
        // below the system status bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);

        String policySrc = UIUtils.getString(R.string.agreePolicy_src);
        SpannableString policyString = new SpannableString(policySrc);
        // Linkify turns any web addresses in the resource text into URLSpans before the custom
        // span is added.
        Linkify.addLinks(policyString, Linkify.WEB_URLS);

        // 得到所有的超链接
        URLSpan[]
                urls = policyString.getSpans(0, policySrc.length(), URLSpan.class);
        // The link covers characters 49 to 67 of the agreePolicy_src string, as fixed offsets. If
        // the resource text changes, these numbers must be moved with it. A string shorter than 67
        // characters makes setSpan throw IndexOutOfBoundsException.
        policyString.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The page address is the app's base URL followed by the cloud/app/privacy path.
                // It is passed under the "url" key, with the page title under "name".
                bundle.putString("url", App.getBaseURL() + "cloud/app/privacy");
                bundle.putString("name", "隐私政策和保密协议");
                gotoActivity(BrowserActivity.class, false, bundle);
            }
        }), 49, 67, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The color span uses the same 49 to 67 range, so only the tappable words are tinted.
        policyString.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.color_5769CC)), 49, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySrc.setText(policyString);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
        // link would do nothing.
        privacySrc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adapts a plain click listener to a ClickableSpan, so the link's action can be written as an
     * anonymous View.OnClickListener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    @OnClick({R.id.function_no_agree, R.id.function_agree})
    public void onViewClicked(View view) {
        // Ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.function_no_agree:
                showNoAgreeDialog();
                break;
            case R.id.function_agree:
                // The "splash" preference is written as false before leaving for the login screen.
                PrefUtils.setBoolean(mActivity, "splash", false);
                gotoActivity(LoginActivity.class, true, null);
                break;
        }
    }

    private void showNoAgreeDialog() {
        // The custom layout supplies its own buttons, and a tap outside the dialog also cancels
        // it.
        MaterialDialog mDialog = new MaterialDialog.Builder(mActivity)
                .customView(R.layout.dialog_agree_policy, false)
                .canceledOnTouchOutside(true)
                .backgroundColor(getResources().getColor(R.color.gray1))
                .show();
        View view = mDialog.getCustomView();
        // The exit button casts mActivity to SplashActivity, so the dialog works only while this
        // fragment is hosted there; any other host throws ClassCastException.
        view.findViewById(R.id.agreePolicy_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SplashActivity) mActivity).exitApp();
            }
        });
        view.findViewById(R.id.agreePolicy_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing returns the user to the consent screen, where they can still agree.
                mDialog.dismiss();
            }
        });
    }
}
