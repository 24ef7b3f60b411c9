/*
 * Login screen. It checks that phone and password are filled in and sends them through
 * LoginPresent. When the answer has status 1, it remembers the login in preferences, posts a login
 * event and opens the main screen. The phone field is refilled from the stored "phone" value on
 * start, and every failure ends in a toast. Only the register callbacks of ILoginView do any work
 * here. The code, verification and login-URL callbacks are left empty.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ILoginView;
import com.welravia.z.sunshinemanage.network.present.LoginPresent;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.ImgVerifyEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresent> implements ILoginView {

    @Bind(R.id.login_phone)
    EditText loginPhone;
    @Bind(R.id.login_password)
    EditText loginPassword;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresent createPresenter() {
        return new LoginPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Prefills the phone saved after the last successful login. The default "" leaves the
        // field empty on first use.
        loginPhone.setText(PrefUtils.getString(this, "phone", ""));
    }

    @OnClick(R.id.login_btn)
    void onLogin() {
        // Both inputs are trimmed, so a password made only of spaces counts as empty.
        String phone = loginPhone.getText().toString().trim();
        String password = loginPassword.getText().toString().trim();
        // The phone is checked first, so when both are empty only the phone prompt appears.
        if (TextUtils.isEmpty(phone)) {
            Toast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast("请输入密码");
            return;
        }
        // Sends empty code and openId. The presenter still puts them into the JSON.
        mPresenter.Register(phone, password, "", "");
    }

    @Override
    public void onSuccessRegister(RegisterEntity registerEntity) {
        // Each null check comes before the next access, so a missing body or status falls to the
        // else branch instead of throwing when status is unboxed for == 1. A status of 0 or a
        // failed head also ends up there.
        if (registerEntity.isSuccess() && registerEntity.getBody() != null
                && registerEntity.getBody().getStatus() != null && registerEntity.getBody().getStatus() == 1) {
            // This stored phone is what initView fills in the next time the screen opens.
            PrefUtils.setString(this, "phone", loginPhone.getText().toString().trim());
            PrefUtils.setString(this, "password", loginPassword.getText().toString().trim());
            PrefUtils.setBoolean(this, "isLogin", true);
            // Subscribers on the default EventBus are told that the login state changed, under the
            // "LoginOrLogout" tag.
            EventBus.getDefault().post(new MessageEvent("LoginOrLogout", "", null));
            gotoActivity(MainActivity.class, true, null);
        } else {
            // Shows the server's message when a head is present, otherwise the fixed login-failed
            // text.
            Toast(registerEntity.getHead() != null ? registerEntity.getHead().getRespMsg() : "登录失败");
        }
    }

    @Override
    public void onErrorRegister(String data) {
        Toast(data);
    }

    @Override
    public void onSuccessGetCode(String data) {

    }

    @Override
    public void onSuccessVerifyCode(ImgVerifyEntity imgVerifyEntity) {

    }

    @Override
    public void onSuccessGetLogin(LoginUrlEntity loginEntity) {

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
}
