/*
 * Requests a merchant's detail, a device's play URL, a device teardown and the current manager for
 * an IShopDetailView. Each method serialises a HashMap with Gson into a JSON body (PostManager
 * sends none) and passes the call, with an anonymous Subscriber, to addSubscription. Detail and
 * play results go to the view. tearDownDevice only logs, and PostManager stores its result through
 * App.setMemberkey rather than calling the view.
 */
package com.welravia.z.sunshinemanage.network.present;

import android.util.Log;

import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IShopDetailView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ManagerEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailPlayUrlEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class ShopDetailPresent extends BasePresenter<IShopDetailView>{

    public ShopDetailPresent(IShopDetailView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }


    public void getDetail(int merchantId){

        Map<String, Object> map = new HashMap<>();
        // For merchantId 12, the body is {"merchantId":12}.
        map.put("merchantId", merchantId);
        String resultJsonStr = new Gson().toJson(map);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetShopDetail(reqBody), new Subscriber<ShopDetailEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetDetail(e.getMessage());
            }

            @Override
            public void onNext(ShopDetailEntity shopDetailEntity) {
                if(shopDetailEntity.isSuccess()){
                    mView.onSuccessGetDetail(shopDetailEntity);
                }
                else{
                    mView.onErrorGetDetail(shopDetailEntity.getHead().getRespMsg());
                }
            }
        });

    }

    /**
     * deviceNum is final because the success callback passes it back to the view along with the
     * play URL entity.
     */
    public void getDetailDevice(final String deviceNum, int tenantId){

        Map<String, Object> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("tenantId", tenantId);

        String resultJsonStr = new Gson().toJson(map);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetShopDetailDevice(reqBody), new Subscriber<ShopDetailPlayUrlEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is reported through onErrorGetDetail, while a failure
                // reported by the server, below, goes to onErrorGetDetailPlay.
                mView.onErrorGetDetail(e.getMessage());
            }

            @Override
            public void onNext(ShopDetailPlayUrlEntity shopDetailPlayUrlEntity) {
                if(shopDetailPlayUrlEntity.isSuccess()){
                    mView.onSuccessGetDetailPlay(shopDetailPlayUrlEntity, deviceNum);
                }
                else{
                    mView.onErrorGetDetailPlay(shopDetailPlayUrlEntity.getHead().getRespMsg());
                }
            }
        });
    }

    /**
     * Sends a teardown request for the device; the result is only logged and no view callback is
     * made, so callers are not told of any failure.
     */
    public void tearDownDevice(String deviceNum, String memberkey){
        Map<String, Object> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("memberkey", memberkey);
        // streamtype and isforce are fixed at 1 on every call; only deviceNum and memberkey come
        // from the caller.
        map.put("streamtype", 1);
        map.put("isforce", 1);

        String resultJsonStr = new Gson().toJson(map);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        // The service returns the response as a String, so there is no isSuccess() check; whatever
        // text arrives is logged.
        addSubscription(mApiService.tearDownDevice(reqBody), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("tearDownDevice", "error:"+e.getMessage());
            }

            @Override
            public void onNext(String tearDownDeviceEntity) {
                Log.e("tearDownDevice", tearDownDeviceEntity);
            }
        });
    }

    public void PostManager(){
        addSubscription(mApiService.PostManager(), new Subscriber<ManagerEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("PostManager", "onError: "+e.toString());
                // On failure the stored member key is reset to an empty string, so a key from an
                // earlier call does not remain.
                App.setMemberkey("");
            }

            @Override
            public void onNext(ManagerEntity managerEntity) {

                // The manager value from the response's user group is stored with
                // App.setMemberkey, replacing any earlier key.
                if(managerEntity!=null){
                    Log.e("PostManager", "onNext: "+managerEntity.getBody().getUserInfoVm().getUserGroup().getManager());
                    App.setMemberkey(managerEntity.getBody().getUserInfoVm().getUserGroup().getManager());
                }

            }
        });
    }
}
