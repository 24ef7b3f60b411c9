/*
 * Common base for the app's activities. onCreate applies optional full-screen flags and sets the
 * subclass's layout, then binds views with ButterKnife and creates the presenter. It then runs
 * initView, initData and initListener in that order. Subclasses supply the layout id and presenter
 * and override the hooks they need. onDestroy unbinds the views and detaches the presenter so its
 * pending requests stop; the rest are shared helpers for the status bar, toasts, navigation,
 * EventBus and exiting.
 */
package com.welravia.z.sunshinemanage.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        if (setFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        // Created after binding and before the hooks, so initView may use bound views and initData
        // may use mPresenter; a subclass may return null.
        mPresenter = createPresenter();
        initView();
        initData();
        initListener();
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    protected boolean setFullScreen() {
        return false;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Draws the content under a transparent status bar; callers size their statusBarView to
     * getStatusBarHeight().
     */
    public void FullScreen(Activity activity) {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void Toast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle ex) {
        Intent intent = new Intent(this, clz);
        if (ex != null) {
            intent.putExtras(ex);
        }
        startActivity(intent);
        if (isCloseCurrentActivity) {
            finish();
        }
    }

    public void registerEventBus(Object subscribe) {
        // EventBus throws when an object registers twice, so this check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscribe)) {
            EventBus.getDefault().register(subscribe);
        }
    }

    public void unregisterEventBus(Object subscribe) {
        if (EventBus.getDefault().isRegistered(subscribe)) {
            EventBus.getDefault().unregister(subscribe);
        }
    }

    public void exitApp() {
        // Finishes every activity in this task, then ends the process.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Null for activities that have no presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
