package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.ui.model.ManagerEntity;
import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailPlayUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface ApiService {

    @POST("bright-kitchen-service/api/app/user/login")
    Observable<RegisterEntity> Register(@Body RequestBody body);

    @Multipart
    @POST("bright-kitchen-service/api/app/attachment/upload")
    Observable<ImageEntity> uploadImage(@Part MultipartBody.Part file);

    @POST("bright-kitchen-service/api/app/report/insertReport")
    Observable<ResponseEntity> insertReport(@Body RequestBody body);
    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoList")
    Observable<NewsEntity> GetNewsList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoDetail")
    Observable<NewsDetailEntity> GetNewsDetail(@Body RequestBody body);
    @POST("bright-kitchen-service/api/app/device/list")
    Observable<DevicesEntity> GetMerchantDevice(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/playUrl")
    Observable<PlayEntity> GetDevPlayUrl(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/alarm/list")
    Observable<AlarmEntity> GetAlarmList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantInfoList")
    Observable<ShopEntity> GetShopList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantTypeList")
    Observable<ShopTypeEntity> GetShopType(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantDetail")
    Observable<ShopDetailEntity> GetShopDetail(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantInfo")
    Observable<QualificationEntity> GetMerchantInfo(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/getRtspUrl")
    Observable<ShopDetailPlayUrlEntity> GetShopDetailDevice(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/tearDown")
    Observable<String> tearDownDevice(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/user/getUserGroup")
    Observable<ManagerEntity> PostManager();

    @POST("bright-kitchen-service/api/app/evaluation/getMerchantEvaluationList")
    Observable<CommentEntity> GetMerchantEvaluation(@Body RequestBody body);
}
