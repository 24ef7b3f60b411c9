/*
 * Requests a merchant's qualification information by node id and reports the result to an
 * IQualificationView. The request map is serialised with Gson and posted through mApiService via
 * addSubscription. Each response is split on isSuccess() between the success callback and the
 * error callback, which gets the server's head message.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IQualificationView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class QualificationPresent extends BasePresenter<IQualificationView>{

    public QualificationPresent(IQualificationView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }


    public void getMerchantInfo(int merchantNodeId){

        // Gson writes the map as a JSON object; the int id becomes a number and openId is always
        // the same fixed literal.
        Map<String, Object> map = new HashMap<>();
        map.put("merchantNodeId", merchantNodeId);
        map.put("openId", "YOUR_OPEN_ID");
        String resultJsonStr = new Gson().toJson(map);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetMerchantInfo(reqBody), new Subscriber<QualificationEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors pass the throwable's raw message, which can be null, without
                // reading any HTTP error body.
                mView.onErrorGetMerchantInfo(e.getMessage());
            }

            @Override
            public void onNext(QualificationEntity qualificationEntity) {
                // A false isSuccess() still arrives through onNext, so refusals reported by the
                // server are handled here rather than in onError.
                if(qualificationEntity.isSuccess()){
                    mView.onSuccessGetMerchantInfo(qualificationEntity);
                }
                else{
                    mView.onErrorGetMerchantInfo(qualificationEntity.getHead().getRespMsg());
                }

            }
        });
    }

}
