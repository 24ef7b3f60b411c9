/*
 * Backs the home screen. It lists a city's shops, optionally filtered by merchant type or by a
 * search keyword. It also lists shops through GetOneCode one page at a time and loads the shop
 * types. All three shop listings share the view callbacks onSuccessGetBussnessList and
 * onErrorGetBussnessList, which are told apart only by the isSearch flag, so a GetOneCode result
 * arrives exactly like a plain listing. Every request is JSON posted through the shared API
 * service and registered with addSubscription.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IHomeView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * A city's shops, all of them, those matching a keyword or those with a QR code, and the shop types.
 */
public class HomePresent extends BasePresenter<IHomeView> {

    public HomePresent(IHomeView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Passes merchant type 0 and no keyword, so this is the unfiltered listing.
     */
    public void GetShopList(String cityName) {
        getShops(cityName, null, false, 0);
    }

    /**
     * A city's shops of one merchant type; 0 is every type.
     */
    public void GetShopList(String cityName, int merchantType) {
        getShops(cityName, null, false, merchantType);
    }

    public void SearchShopList(String cityName, String keyword) {
        // A search always uses merchant type 0 and sets isSearch to true.
        getShops(cityName, keyword, true, 0);
    }

    /**
     * Shared by the three public listing calls. isSearch is final so the anonymous subscriber can
     * still read it after this method returns.
     */
    private void getShops(String cityName, String keyword, final boolean isSearch, int merchantType) {
        RequestEntity requestEntity = new RequestEntity();
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setCityName(cityName);
        paramMapBean.setKeyword(keyword);
        // Set on every request, including searches. It is 0 whenever the caller gave no type.
        paramMapBean.setMerchantType(merchantType);
        // Every request from this presenter sends the same fixed openId literal, never a value
        // from the caller.
        paramMapBean.setOpenId("YOUR_OPEN_ID");
        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetShopList(reqBody), new Subscriber<ShopEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The fixed failure text still carries isSearch, so the view knows which list
                // failed.
                mView.onErrorGetBussnessList(isSearch, "服务器连接失败");
            }

            @Override
            public void onNext(ShopEntity shopEntity) {
                // Example: GetShopList("X", 3) ends in onSuccessGetBussnessList(false, entity) or
                // onErrorGetBussnessList(false, message).
                if (shopEntity.isSuccess()) {
                    mView.onSuccessGetBussnessList(isSearch, shopEntity);
                } else {
                    mView.onErrorGetBussnessList(isSearch, shopEntity.getHead().getRespMsg());
                }
            }
        });
    }

    /**
     * Unlike getShops, this call pages its results and sets neither a keyword nor a merchant type.
     */
    public void GetOneCode(String cityName, int pageNo, int pageSize) {
        RequestEntity requestEntity = new RequestEntity();
        // The paging goes on the outer entity, and the city and openId go in the param map.
        requestEntity.setPageNo(pageNo);
        requestEntity.setPageSize(pageSize);
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setCityName(cityName);
        paramMapBean.setOpenId("YOUR_OPEN_ID");
        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        // Goes to GetOneCode but returns the same ShopEntity type as the plain listing.
        addSubscription(mApiService.GetOneCode(reqBody), new Subscriber<ShopEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // isSearch is always false in both callbacks, so the view handles this like a
                // plain listing.
                mView.onErrorGetBussnessList(false, "服务器连接失败");
            }

            @Override
            public void onNext(ShopEntity shopEntity) {
                if (shopEntity.isSuccess()) {
                    mView.onSuccessGetBussnessList(false, shopEntity);
                } else {
                    mView.onErrorGetBussnessList(false, shopEntity.getHead().getRespMsg());
                }
            }
        });
    }

    public void GetShopType() {
        // The body is an empty JSON object, so the types are requested without parameters.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");

        addSubscription(mApiService.GetShopType(reqBody), new Subscriber<ShopTypeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure gives one fixed message.
                mView.onErrorGetShopType("服务器连接失败");
            }

            @Override
            public void onNext(ShopTypeEntity shopTypeEntity) {
                // The types reach the view only when the entity's success flag is set. Otherwise
                // the view gets the head message.
                if (shopTypeEntity.isSuccess()) {
                    mView.onSuccessGetShopType(shopTypeEntity);
                } else {
                    mView.onErrorGetShopType(shopTypeEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
