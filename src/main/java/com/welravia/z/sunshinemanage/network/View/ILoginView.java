/*
 * Login screen callbacks for four steps: getting a code, verifying the image code, logging in and
 * registering. Each step has a success method carrying its result and an error method carrying a
 * message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ImgVerifyEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;

public interface ILoginView {

    void onSuccessGetCode(String data);

    void onSuccessVerifyCode(ImgVerifyEntity imgVerifyEntity);

    void onSuccessGetLogin(LoginUrlEntity loginEntity);

    void onSuccessRegister(RegisterEntity registerEntity);

    void onErrorGetCode(String data);

    void onErrorVerifyCode(String data);

    void onErrorGetLogin(String data);

    void onErrorRegister(String data);
}
