package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.RegisterEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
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
}
