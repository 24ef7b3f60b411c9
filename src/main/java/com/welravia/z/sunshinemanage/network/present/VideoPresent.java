/*
 * Fetches a merchant node's device list and a device's video play address, and passes each result
 * to an IVideoView. Each method serializes its request to a JSON body with Gson and subscribes a
 * one-off Subscriber through addSubscription. A successful response goes to the view's success
 * callback, and an unsuccessful one or a thrown error goes to its error callback. The API service
 * comes from the ApiRetrofit singleton in the constructor.
 */
package com.welravia.z.sunshinemanage.network.present;

import android.util.Log;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IVideoView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class VideoPresent extends BasePresenter<IVideoView> {

    public VideoPresent(IVideoView view) {
        super(view);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Function description: 获取设备列表
     *
     * @param merchantNodeId 商家节点Id
     * @param pageSize       每页条数
     * @param pageNo         页数
     */
    public void GetDeviceList(int merchantNodeId, int pageSize, int pageNo) {
        // Paging values sit on the top-level request, while the node id goes into its param map,
        // one level down in the body.
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPageNo(pageNo);
        requestEntity.setPageSize(pageSize);

        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setMerchantNodeId(merchantNodeId);

        requestEntity.setParamMap(paramMapBean);
        Gson gson = new Gson();
        String json = gson.toJson(requestEntity);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Subscriber subscriber = new Subscriber<DevicesEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors here pass only the exception message, so an HTTP failure does not show
                // the server's error body.
                mView.onErrorGetDeviceList(e.getMessage());
            }


            @Override
            public void onNext(DevicesEntity devicesEntity) {
                // Logs the whole response as JSON at error level on each reply.
                Log.e("dev", "设备信息:" + new Gson().toJson(devicesEntity));
                if (devicesEntity.isSuccess()) {
                    mView.onSuccessGetDeviceList(devicesEntity);
                } else {
                    mView.onErrorGetDeviceList(devicesEntity.getHead().getRespMsg());
                }
            }

        };
        addSubscription(mApiService.GetMerchantDevice(body), subscriber);
    }

    /**
     * Function description: 获取视频播放地址
     *
     * @param deviceNum 设备编号
     */
    public void GetDevPlayUrl(String deviceNum) {
        // The body is a flat JSON object with exactly the two keys put here, deviceNum and openId.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("deviceNum", deviceNum);
        paramMap.put("openId", "YOUR_OPEN_ID");

        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Subscriber subscriber = new Subscriber<PlayEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetDevPlayUrl(e.getMessage());
            }


            @Override
            public void onNext(PlayEntity playEntity) {
                // isSuccess decides the branch; on failure the head's respMsg becomes the error
                // text.
                if (playEntity.isSuccess()) {
                    mView.onSuccessDevPlayUrl(playEntity);
                } else {
                    mView.onErrorGetDevPlayUrl(playEntity.getHead().getRespMsg());
                }
            }

        };
        addSubscription(mApiService.GetDevPlayUrl(body), subscriber);
    }
}
