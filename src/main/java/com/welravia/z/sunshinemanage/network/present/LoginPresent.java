/*
 * Sends the login request. Register packs phone, password, code and openId into a string map,
 * posts it as JSON to the Register endpoint, and forwards whatever entity comes back to the view.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.ILoginView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

public class LoginPresent extends BasePresenter<ILoginView> {

    public LoginPresent(ILoginView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Logs in with phone and password; the view reads the answer's status (1 = logged in).
     */
    public void Register(String phone, String password, String code, String openId) {
        // All four keys are put into the map, so LoginActivity's empty code and openId still go
        // out as "" in the JSON.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("openId", openId);
        // A default Gson turns the map into a flat JSON object with one field per key.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        addSubscription(mApiService.Register(reqBody), new Subscriber<RegisterEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only transport failures reach onErrorRegister, always with the same fixed text.
                mView.onErrorRegister("服务器连接失败");
            }

            @Override
            public void onNext(RegisterEntity registerEntity) {
                // Nothing is checked here. Every delivered entity, failed or not, goes to
                // onSuccessRegister, and the view decides from its status.
                mView.onSuccessRegister(registerEntity);
            }
        });
    }
}
