package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.OperateChartEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateHeadEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface ApiService {

    @POST("bright-kitchen-service/api/app/user/login")
    Observable<RegisterEntity> Register(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/overview/getOverviewHead")
    Observable<OperateHeadEntity> GetOperateHeadData(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/overview/getOverviewChart")
    Observable<OperateChartEntity> GetOperateChartData(@Body RequestBody body);

    @GET
    Observable<StatisticViolationEntity> GetStatisticViolate(@Url String url);

    @POST
    Observable<SpinnerEntity> GetShopLists(@Url String url, @Body RequestBody body);
}
