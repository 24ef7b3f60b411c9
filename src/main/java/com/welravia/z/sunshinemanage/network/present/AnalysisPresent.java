/*
 * Fetches one page of alarm records for a device and can narrow them to a set of alarm causes. The
 * result or an error message goes to the analysis view. GetAlarm puts the paging on a
 * RequestEntity, nests the filters in its param map, serialises the whole entity with Gson and
 * posts it as JSON. The subscription is registered through addSubscription.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IAnalysisView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Presenter for a device's alarm records.
 */
public class AnalysisPresent extends BasePresenter<IAnalysisView> {

    public AnalysisPresent(IAnalysisView view) {
        super(view);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Function description: 获取设备告警记录
     *
     * @param pageNo   页数
     * @param pageSize 每页条数
     * @param deviceId 设备Id
     * @param causes   告警类型
     */
    public void GetAlarm(int pageNo, int pageSize, int deviceId, List<Integer> causes) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPageNo(pageNo);
        requestEntity.setPageSize(pageSize);

        // The device and cause filters go in the nested param map, not next to the paging fields.
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setDeviceId(deviceId);
        paramMapBean.setCauses(causes);

        requestEntity.setParamMap(paramMapBean);
        String json = new Gson().toJson(requestEntity);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // On a transport failure the view gets the throwable's own message, which Throwable allows
        // to be null. The other presenters send a fixed text instead.
        addSubscription(mApiService.GetAlarmList(body), new Subscriber<AlarmEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(AlarmEntity alarmEntity) {
                // A business failure uses the same onError callback, so the view cannot tell it
                // apart from a transport failure.
                if (alarmEntity.isSuccess()) {
                    mView.onSuccess(alarmEntity);
                } else {
                    mView.onError(alarmEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
