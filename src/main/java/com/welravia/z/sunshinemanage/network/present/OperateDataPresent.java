/*
 * Fetches header data and per-property chart data for an IOperateDataView. Both methods post a
 * hand-written JSON body through mApiService via addSubscription. Transport failures go through
 * sendError, which turns an HTTP error body into a detail string. Header outcomes are tagged with
 * the literal "2" when they reach onErrorHead. Chart outcomes are tagged with the caller's
 * dataProperty, and chart failures also go through onErrorHead, so that one view method receives
 * errors from both requests.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IOperateDataView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ErrorEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateChartEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateHeadEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class OperateDataPresent extends BasePresenter<IOperateDataView> {


    public OperateDataPresent(IOperateDataView mView) {
        super(mView);
        // Assigned after super() so the request methods below can call it without further setup.
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void GetOperateHeadData(){
        // The header endpoint takes no parameters, so an empty JSON object is sent.
        String params ="{}";
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        //数据表头显示的数据的接口
        addSubscription(mApiService.GetOperateHeadData(reqBody), new Subscriber<OperateHeadEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorHead(sendError(e), "2");
            }

            @Override
            public void onNext(OperateHeadEntity operateHeadEntity) {
                if(operateHeadEntity.isSuccess()){
                    mView.onSuccessHead(operateHeadEntity);
                }
                else{
                    mView.onErrorHead(operateHeadEntity.getHead().getRespMsg(), "2");
                }
            }
        });
    }

    /**
     * dataProperty is final because the anonymous Subscriber reads it to tag every callback.
     */
    public void GetOperateChartData(final String dataProperty){
        // dataProperty is placed between quotes as given; for x the body is a one-field object
        // {"dataProperty": "x"} padded with newlines and spaces.
        String params =" {\n" +
                "            \"dataProperty\": \""+dataProperty+"\"\n" +
                "        }";
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        addSubscription(mApiService.GetOperateChartData(reqBody), new Subscriber<OperateChartEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorHead(sendError(e), dataProperty);
            }

            @Override
            public void onNext(OperateChartEntity operateChartEntity) {
                if(operateChartEntity.isSuccess()){
                    // On success the property is passed along with the entity, so the view gets
                    // back the same key it asked for.
                    mView.onSuccessChart(operateChartEntity, dataProperty);
                }
                else{
                    mView.onErrorHead(operateChartEntity.getHead().getRespMsg(), dataProperty);
                }
            }
        });
    }

    /**
     * Turns a failure into text for the view. For an HTTP error, string() consumes the error body,
     * so it is read once and its detail returned. A body that cannot be read or parsed gives a
     * fixed message. Any other throwable gives its message, which may be null.
     */
    private String sendError(Throwable e){
        if (e instanceof HttpException) {     //HTTP错误
            ResponseBody body = ((HttpException)e).response().errorBody();
            Gson gson = new Gson();
            ErrorEntity errorEntity = null;
            try {
                errorEntity = gson.fromJson(body.string(),ErrorEntity.class);
                return errorEntity.getDetail();
            } catch (Exception e1) {
                e1.printStackTrace();
                return "数据解析异常";
            }
        } else {
            return e.getMessage();
        }
    }
}
