package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IMinTianView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.MinTianEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * The 民天 sample checks.
 */
public class MinTianPresent extends BasePresenter<IMinTianView> {

    public MinTianPresent(IMinTianView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void GetMinTianList() {
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");

        addSubscription(mApiService.GetMinTianList(reqBody), new Subscriber<MinTianEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetMinTian("服务器连接失败");
            }

            @Override
            public void onNext(MinTianEntity minTianEntity) {
                if (minTianEntity.isSuccess()) {
                    mView.onSuccessGetMinTian(minTianEntity);
                } else {
                    mView.onErrorGetMinTian(minTianEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
