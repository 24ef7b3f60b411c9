/*
 * Decides where the app goes after the welcome screen. If the preferences say the user is logged
 * in and both the stored phone and password are non-empty, it sends them through the presenter's
 * Register call. The result callback then opens the main screen or the login screen. In every
 * other case a Timer opens the login screen after 1500 ms. After each navigation the host activity
 * is finished, but only when it is a SplashActivity.
 */
package com.welravia.z.sunshinemanage.ui.fragment.splash;

import android.text.TextUtils;
import android.view.View;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ILoginView;
import com.welravia.z.sunshinemanage.network.present.LoginPresent;
import com.welravia.z.sunshinemanage.ui.activity.LoginActivity;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.SplashActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.ImgVerifyEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeFragment extends BaseFragment<LoginPresent> implements ILoginView {
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_welcome;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected LoginPresent createPresenter() {
        return new LoginPresent(this);
    }


    /**
     * A single Timer serves the delayed navigation and is cancelled in onDestroy.
     */
    Timer timer = new Timer();

    @Override
    public void initView(View view) {
        super.initView(view);
        // "isLogin" defaults to false, so a fresh install takes the delayed path to the login
        // screen.
        if (PrefUtils.getBoolean(getActivity(), "isLogin", false)) {
            String phone = PrefUtils.getString(getActivity(), "phone", "");
            String password = PrefUtils.getString(getActivity(), "password", "");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                // The phone and password come from preferences, and the last two arguments are
                // empty strings. The outcome arrives asynchronously in onSuccessRegister or
                // onErrorRegister, and no timer is started on this path.
                mPresenter.Register(phone, password, "", "");
            } else {
                // The task runs on the Timer's own background thread after 1500 ms, not on the UI
                // thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        gotoActivity(LoginActivity.class);
                        if (mActivity instanceof SplashActivity) {
                            mActivity.finish();
                        }
                    }
                }, 1500);
            }
        } else {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    gotoActivity(LoginActivity.class);
                    if (mActivity instanceof SplashActivity) {
                        mActivity.finish();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Cancelling the timer discards a navigation still pending, such as when the fragment is
     * destroyed within the 1.5 s delay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * This fragment only calls Register, so the callbacks for the other login requests have
     * nothing to do.
     */
    @Override
    public void onSuccessGetCode(String data) {

    }

    @Override
    public void onSuccessVerifyCode(ImgVerifyEntity imgVerifyEntity) {

    }

    @Override
    public void onSuccessGetLogin(LoginUrlEntity loginEntity) {

    }

    /**
     * Only a successful response whose body has a non-null status equal to 1 opens MainActivity.
     * For example, success with status 0, a null body, a null status or an unsuccessful response
     * each lead to LoginActivity.
     */
    @Override
    public void onSuccessRegister(RegisterEntity registerEntity) {
        if (registerEntity.isSuccess()) {
            if (registerEntity.getBody() != null && registerEntity.getBody().getStatus() != null) {
                if (registerEntity.getBody().getStatus() == 1) {
                    gotoActivity(MainActivity.class);
                    if (mActivity instanceof SplashActivity) {
                        mActivity.finish();
                    }
                } else {
                    gotoActivity(LoginActivity.class);
                    if (mActivity instanceof SplashActivity) {
                        mActivity.finish();
                    }
                }
            } else {
                gotoActivity(LoginActivity.class);
                if (mActivity instanceof SplashActivity) {
                    mActivity.finish();
                }
            }
        } else {
            gotoActivity(LoginActivity.class);
            if (mActivity instanceof SplashActivity) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onErrorGetCode(String data) {

    }

    @Override
    public void onErrorVerifyCode(String data) {

    }

    @Override
    public void onErrorGetLogin(String data) {

    }

    /**
     * A failed Register request falls back to the login screen, the same way an unsuccessful
     * response does.
     */
    @Override
    public void onErrorRegister(String data) {
        gotoActivity(LoginActivity.class);
        if (mActivity instanceof SplashActivity) {
            mActivity.finish();
        }
    }
}
