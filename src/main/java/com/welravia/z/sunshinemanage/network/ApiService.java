/*
 * Retrofit declaration of the platform's app endpoints. They resolve against the base URL under
 * bright-kitchen-service/api/app, except for the two methods that take an @Url. Each returns an
 * RxJava 1 Observable that performs its request when subscribed. Most calls post a RequestBody the
 * caller builds, while the posts declared without parameters send no body at all.
 */
package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.MinTianEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateChartEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateHeadEntity;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.ui.model.ManagerEntity;
import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailPlayUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;
import com.welravia.z.sunshinemanage.ui.model.ScoreEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UpdateUserEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {

    /**
     * Posts to the user login endpoint; the reply parses as RegisterEntity.
     */
    @POST("bright-kitchen-service/api/app/user/login")
    Observable<RegisterEntity> Register(@Body RequestBody body);

    /**
     * Multipart upload of one file part; the caller names the form field and sets the media type
     * inside the Part.
     */
    @Multipart
    @POST("bright-kitchen-service/api/app/attachment/upload")
    Observable<ImageEntity> uploadImage(@Part MultipartBody.Part file);

    /**
     * Report, complaint and evaluation inserts all answer the shared ResponseEntity.
     */
    @POST("bright-kitchen-service/api/app/report/insertReport")
    Observable<ResponseEntity> insertReport(@Body RequestBody body);
    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoList")
    Observable<NewsEntity> GetNewsList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/foodSafeInfo/getFoodSafeInfoDetail")
    Observable<NewsDetailEntity> GetNewsDetail(@Body RequestBody body);
    /**
     * Overview head and chart come from separate endpoints, so screens can load them
     * independently.
     */
    @POST("bright-kitchen-service/api/app/overview/getOverviewHead")
    Observable<OperateHeadEntity> GetOperateHeadData(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/overview/getOverviewChart")
    Observable<OperateChartEntity> GetOperateChartData(@Body RequestBody body);

    @GET
    Observable<StatisticViolationEntity> GetStatisticViolate(@Url String url);

    /**
     * Posts the body to a URL the caller chooses instead of a fixed path.
     */
    @POST
    Observable<SpinnerEntity> GetShopLists(@Url String url, @Body RequestBody body);
    @POST("bright-kitchen-service/api/app/device/list")
    Observable<DevicesEntity> GetMerchantDevice(@Body RequestBody body);

    /**
     * playUrl and getRtspUrl are separate endpoints, answering PlayEntity and
     * ShopDetailPlayUrlEntity respectively.
     */
    @POST("bright-kitchen-service/api/app/device/playUrl")
    Observable<PlayEntity> GetDevPlayUrl(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/alarm/list")
    Observable<AlarmEntity> GetAlarmList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantInfoList")
    Observable<ShopEntity> GetShopList(@Body RequestBody body);

    /**
     * This and GetShopList hit different merchant endpoints but parse into the same ShopEntity
     * shape.
     */
    @POST("bright-kitchen-service/api/app/merchant/getMerchantQrCodeList")
    Observable<ShopEntity> GetOneCode(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantTypeList")
    Observable<ShopTypeEntity> GetShopType(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/merchant/getMerchantDetail")
    Observable<ShopDetailEntity> GetShopDetail(@Body RequestBody body);

    /**
     * getMerchantInfo, unlike getMerchantDetail, answers QualificationEntity.
     */
    @POST("bright-kitchen-service/api/app/merchant/getMerchantInfo")
    Observable<QualificationEntity> GetMerchantInfo(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/getRtspUrl")
    Observable<ShopDetailPlayUrlEntity> GetShopDetailDevice(@Body RequestBody body);

    /**
     * Returns the raw response text, converted by the scalars converter rather than Gson.
     */
    @POST("bright-kitchen-service/api/app/device/tearDown")
    Observable<String> tearDownDevice(@Body RequestBody body);

    /**
     * Sends an empty POST; which user's data comes back rests on the session cookie the client
     * holds.
     */
    @POST("bright-kitchen-service/api/app/user/getUserGroup")
    Observable<ManagerEntity> PostManager();

    @POST("bright-kitchen-service/api/app/evaluation/getMerchantEvaluationList")
    Observable<CommentEntity> GetMerchantEvaluation(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/complaint/insertComplaint")
    Observable<ResponseEntity> insertComplaint(@Body RequestBody body);

    /**
     * Bodiless POST answering ScoreEntity.
     */
    @POST("bright-kitchen-service/api/app/evaluation/findScoreItem")
    Observable<ScoreEntity> findScoreItem();

    @POST("bright-kitchen-service/api/app/evaluation/insertEvaluation")
    Observable<ResponseEntity> insertEvaluation(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/complaint/getComplaintList")
    Observable<ComplaintEntity> GetComplaintList(@Body RequestBody body);

    /**
     * Bodiless, like PostManager.
     */
    @POST("bright-kitchen-service/api/app/user/getLoginUserInfo")
    Observable<LoginUserInfoEntity> GetLoginUserInfo();

    /**
     * Profile update and password change share UpdateUserEntity as their reply.
     */
    @POST("bright-kitchen-service/api/app/user/updateUserInfo")
    Observable<UpdateUserEntity> UpdateUserInfo(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/user/updatePassword")
    Observable<UpdateUserEntity> SavePasswd(@Body RequestBody body);

    /**
     * Bodiless, like PostManager.
     */
    @POST("bright-kitchen-service/api/app/report/getReportList")
    Observable<SearchReportEntity> GetSearchReportList();

    @POST("bright-kitchen-service/api/app/report/getReportDetail")
    Observable<SearchReportDetailEntity> GetReportDetail(@Body RequestBody body);

    /**
     * Posts to getTalkAccount and parses the reply as UserInfoEntity.
     */
    @POST("bright-kitchen-service/api/app/user/getTalkAccount")
    Observable<UserInfoEntity> GetUserInfo(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/sampleCheck/getSampleCheckList")
    Observable<MinTianEntity> GetMinTianList(@Body RequestBody body);

    /**
     * The only fixed-path GET; both values go into the query string, e.g.
     * ?appId=x&versionName=1.0, URL-encoded by Retrofit.
     */
    @GET("bright-kitchen-service/api/app/version/getAppVersion")
    Observable<AppsVersionEntity> GetAppsVersion(@Query("appId") String appId, @Query("versionName") String versionName);
}
