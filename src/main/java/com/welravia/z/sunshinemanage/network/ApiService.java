package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface ApiService {

    @POST("bright-kitchen-service/api/app/user/login")
    Observable<RegisterEntity> Register(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoList")
    Observable<NewsEntity> GetNewsList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoDetail")
    Observable<NewsDetailEntity> GetNewsDetail(@Body RequestBody body);
}
