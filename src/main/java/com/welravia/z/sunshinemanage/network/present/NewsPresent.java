/*
 * Builds JSON request bodies for the news list and for a single news item, sends them through the
 * inherited mApiService, and reports each outcome to the INewsView. Each request method wraps its
 * JSON in an OkHttp RequestBody and passes the service call, with an anonymous Subscriber, to
 * addSubscription. A response whose isSuccess() is false is reported with the server's head
 * message, and a transport failure is reported with a fixed message.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.INewsView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class NewsPresent extends BasePresenter<INewsView> {

    public NewsPresent(INewsView mView) {
        super(mView);
        // The request methods use mApiService directly, so it is assigned here, right after the
        // base constructor takes the view.
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void GetNewsList(int pagesize, int pageno, boolean isSearch, String keyword) {


        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPageNo(pageno);
        requestEntity.setPageSize(pagesize);

        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setOpenId("YOUR_OPEN_ID");
        // Keyword is set only for a search; otherwise ParamMapBean keeps its default for that
        // field, and Gson leaves out a null field by default.
        if (isSearch) {
            paramMapBean.setKeyword(keyword);
        }

        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);


        addSubscription(mApiService.GetNewsList(reqBody), new Subscriber<NewsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // isSearch is echoed back on every outcome, pairing each result with the flag the
                // caller passed in.
                mView.onErrorGetNewsList("服务器连接失败", isSearch);
            }

            @Override
            public void onNext(NewsEntity newsEntity) {
                if (newsEntity.isSuccess()) {
                    mView.onSuccessGetNewsList(newsEntity, isSearch);
                } else {
                    mView.onErrorGetNewsList(newsEntity.getHead().getRespMsg(), isSearch);
                }
            }
        });


    }

    public void GetNewsDetail(int foodSafeInfoId) {

        // Concatenation gives, for id 42, the body { "foodSafeInfoId":42}; an int always prints as
        // a plain JSON number, so no escaping is needed.
        String paramString = "{ \"foodSafeInfoId\":" + foodSafeInfoId + "}";
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramString);

        addSubscription(mApiService.GetNewsDetail(reqBody), new Subscriber<NewsDetailEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetNewsDetail("服务器连接失败");
            }

            @Override
            public void onNext(NewsDetailEntity newsDetailEntity) {
                if (newsDetailEntity.isSuccess()) {
                    mView.onSuccessGetNewsDetail(newsDetailEntity);
                } else {
                    mView.onErrorGetNewsDetail(newsDetailEntity.getHead().getRespMsg());
                }
            }
        });
    }

}
