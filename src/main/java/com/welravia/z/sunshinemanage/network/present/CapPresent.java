/*
 * Loads a city's shops for the map, either the full list or a keyword search. Both go through one
 * private getShops, which posts a JSON RequestEntity to GetShopList. The isSearch flag is carried
 * into both callbacks, so the view can tell whether a result or failure belongs to a plain listing
 * or to a search.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.ICapView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * The map's shops: a city's shops, all of them or those matching a keyword.
 */
public class CapPresent extends BasePresenter<ICapView> {

    public CapPresent(ICapView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Plain listing: no keyword and isSearch false.
     */
    public void GetShopList(String cityName) {
        getShops(cityName, null, false);
    }

    public void SearchShopList(String cityName, String keyword) {
        getShops(cityName, keyword, true);
    }

    /**
     * isSearch is final because the anonymous subscriber reads it after this method has returned.
     */
    private void getShops(String cityName, String keyword, final boolean isSearch) {
        RequestEntity requestEntity = new RequestEntity();
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setCityName(cityName);
        // GetShopList passes null here, so the city name is the only filter it sets.
        paramMapBean.setKeyword(keyword);
        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetShopList(reqBody), new Subscriber<ShopEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetBussnessList(isSearch, "服务器连接失败");
            }

            @Override
            public void onNext(ShopEntity shopEntity) {
                // Example: SearchShopList("X", "tea") ends in onSuccessGetBussnessList(true,
                // entity) on success, or onErrorGetBussnessList(true, message) otherwise.
                if (shopEntity.isSuccess()) {
                    mView.onSuccessGetBussnessList(isSearch, shopEntity);
                } else {
                    mView.onErrorGetBussnessList(isSearch, shopEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
