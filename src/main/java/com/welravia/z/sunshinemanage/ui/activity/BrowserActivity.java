/*
 * Needs no presenter. All of its work happens in initView after the base activity has bound the
 * views, and the back view just finishes the activity.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;

/**
 * Shows the page of the "url" extra under the title of the "name" extra.
 */
public class BrowserActivity extends BaseActivity {

    @Bind(R.id.browser_title)
    TextView browserTitle;
    @Bind(R.id.browser_webview)
    WebView browserWebview;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_browser;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen makes no network calls, so the base activity gets a null presenter.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // The caller must supply both extras. A missing "name" leaves the title blank.
        browserTitle.setText(getIntent().getStringExtra("name"));
        browserWebview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        browserWebview.setWebViewClient(new WebViewClient());
        browserWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.browser_back)
    void onBack() {
        finish();
    }
}
