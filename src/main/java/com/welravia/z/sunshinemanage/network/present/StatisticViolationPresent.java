/*
 * Loads violation statistics and the shop list and reports each outcome to an
 * IStatisticViolationView. Each public method builds its request, creates a one-off RxJava
 * Subscriber and hands both to addSubscription. The subscriber sends a good response to an
 * onSuccess callback, and a failed response or a transport error to the matching onError callback.
 * Both error paths share sendError, which turns a throwable into display text. The API service is
 * taken from the ApiRetrofit singleton in the constructor, so it is set before either request
 * method can run.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IStatisticViolationView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ErrorEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class StatisticViolationPresent extends BasePresenter<IStatisticViolationView> {

    public StatisticViolationPresent(IStatisticViolationView view) {
        super(view);
        // mApiService is inherited from BasePresenter, and both request methods call through it.
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Function description: 获取违规统计
     * <p>
     *     merchantId 为 -1 时不指定商家
     *     否则获取指定商家的违规统计
     * </p>
     *
     * @param merchantId 商家Id
     */
    public void GetStatisticViolate(int merchantId) {
        String url = null;
        // Example: merchantId 12 gives the statistics path followed by ?merchantId=12, while -1
        // gives the bare path.
        if (merchantId == -1) {
            url = App.getBaseURL() + "bright-kitchen-service/api/violation/violation-statistics";
        } else {
            url = App.getBaseURL() + "bright-kitchen-service/api/violation/violation-statistics" + "?merchantId=" + merchantId;
        }
        Subscriber subscriber = new Subscriber<StatisticViolationEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport and HTTP failures go through sendError, so an HTTP error shows the
                // detail text from the server's error body.
                mView.onError(sendError(e));
            }


            @Override
            public void onNext(StatisticViolationEntity statisticViolationEntity) {
                // A response that arrives with a nonzero respCode is a refusal from the server,
                // and its respMsg is shown as the error.
                if (statisticViolationEntity.getHead().getRespCode() == 0) {
                    mView.onSuccess(statisticViolationEntity);
                } else {
                    mView.onError(statisticViolationEntity.getHead().getRespMsg());

                }
            }

        };
        addSubscription(mApiService.GetStatisticViolate(url), subscriber);
    }

    /**
     * Function description: 获取商铺列表数据
     */
    public void GetShopList() {
        RequestEntity requestEntity = new RequestEntity();
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        // The param map is attached with none of its values set.
        requestEntity.setParamMap(paramMapBean);
        Gson gson = new Gson();
        String json = gson.toJson(requestEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Subscriber subscriber = new Subscriber<SpinnerEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorShopList(sendError(e));
            }


            @Override
            public void onNext(SpinnerEntity spinnerEntity) {
                // Success here is judged by isSuccess, not by respCode as in GetStatisticViolate.
                if (spinnerEntity.isSuccess()) {
                    mView.onSuccessShopList(spinnerEntity.getBody());
                } else {
                    mView.onErrorShopList(spinnerEntity.getHead().getRespMsg());
                }
            }

        };
        addSubscription(mApiService.GetShopLists("bright-kitchen-service/api/app/merchant/getIndexMapMerchantInfoList", body), subscriber);
    }


    /**
     * Turns a failure into text for the view. For an HTTP error it returns the detail field of the
     * JSON error body, or a fixed parse-error text if the body cannot be read or parsed. Any other
     * error yields its message, which may be null.
     */
    private String sendError(Throwable e) {
        if (e instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) e).response().errorBody();
            Gson gson = new Gson();
            try {
                // A null error body, a failed read or a null parse result throws here and falls to
                // the catch below.
                return gson.fromJson(errorBody.string(), ErrorEntity.class).getDetail();
            } catch (Exception e1) {
                e1.printStackTrace();
                return "数据解析异常";
            }
        } else {
            return e.getMessage();
        }
    }
}
