package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UpdateUserEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {

    @POST("bright-kitchen-service/api/app/user/login")
    Observable<RegisterEntity> Register(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/list")
    Observable<DevicesEntity> GetMerchantDevice(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/device/playUrl")
    Observable<PlayEntity> GetDevPlayUrl(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/alarm/list")
    Observable<AlarmEntity> GetAlarmList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/complaint/getComplaintList")
    Observable<ComplaintEntity> GetComplaintList(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/user/getLoginUserInfo")
    Observable<LoginUserInfoEntity> GetLoginUserInfo();

    @POST("bright-kitchen-service/api/app/user/updateUserInfo")
    Observable<UpdateUserEntity> UpdateUserInfo(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/user/updatePassword")
    Observable<UpdateUserEntity> SavePasswd(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/report/getReportList")
    Observable<SearchReportEntity> GetSearchReportList();

    @POST("bright-kitchen-service/api/app/report/getReportDetail")
    Observable<SearchReportDetailEntity> GetReportDetail(@Body RequestBody body);

    @POST("bright-kitchen-service/api/app/user/getTalkAccount")
    Observable<UserInfoEntity> GetUserInfo(@Body RequestBody body);

    @GET("bright-kitchen-service/api/app/version/getAppVersion")
    Observable<AppsVersionEntity> GetAppsVersion(@Query("appId") String appId, @Query("versionName") String versionName);
}
