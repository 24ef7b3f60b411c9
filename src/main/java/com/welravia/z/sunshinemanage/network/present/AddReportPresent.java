/*
 * Handles adding a report. uploadImage sends one picture per call as a multipart file part, and
 * insertReport posts the report as JSON built from a map the caller supplies. Both requests go
 * through the shared API service and are registered with addSubscription. Each answer goes to a
 * success or a failure callback on the view. Nothing here enforces the order of the calls, so the
 * view has to collect every upload result before it calls insertReport.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IAddReportView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * Uploads a report's pictures one by one and then sends the report with their attachment ids.
 */
public class AddReportPresent extends BasePresenter<IAddReportView> {

    public AddReportPresent(IAddReportView mView) {
        super(mView);
        // The API service comes from ApiRetrofit.getInstance(), as it does in every presenter in
        // this package.
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void uploadImage(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The server receives the upload under the form field "file", together with the file's own
        // name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        addSubscription(mApiService.uploadImage(part), new Subscriber<ImageEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every transport failure becomes the same fixed message, and the throwable's
                // detail is dropped.
                mView.uploadFileFail("服务器连接失败");
            }

            @Override
            public void onNext(ImageEntity imageEntity) {
                // A delivered answer can still be a business failure. In that case the view gets
                // the server's head message.
                if (imageEntity.isSuccess()) {
                    mView.uploadFileSuccess(imageEntity);
                } else {
                    mView.uploadFileFail(imageEntity.getHead().getRespMsg());
                }
            }
        });
    }

    public void insertReport(Map<String, Object> params) {
        // A default Gson serialises the map as it is, so its keys become the JSON field names. For
        // example, a map of "a" to 1 is sent as {"a":1}.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        addSubscription(mApiService.insertReport(reqBody), new Subscriber<ResponseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.insertReportFail("服务器连接失败");
            }

            @Override
            public void onNext(ResponseEntity responseEntity) {
                if (responseEntity.isSuccess()) {
                    mView.insertReportSuccess(responseEntity);
                } else {
                    mView.insertReportFail(responseEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
