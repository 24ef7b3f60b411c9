/*
 * Submits a complaint against a merchant. uploadImage sends one picture per call as a multipart
 * part. insertComplaint posts the complainant's name, content and phone, plus the collected
 * attachment entries, as JSON. The presenter keeps no state between calls, so the view must gather
 * what each upload returns into the list it passes to insertComplaint. Both requests report
 * failures to the view as a message, either a fixed connection text or the server's head message.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IComplaintView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * Uploads a complaint's pictures one by one and then sends the complaint with their attachment ids.
 */
public class ComPlaintPresent extends BasePresenter<IComplaintView> {

    public ComPlaintPresent(IComplaintView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void uploadImage(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        addSubscription(mApiService.uploadImage(part), new Subscriber<ImageEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures of an upload all produce the same fixed text.
                mView.uploadFileFail("服务器连接失败");
            }

            @Override
            public void onNext(ImageEntity imageEntity) {
                // A delivered answer is checked with its own success flag. Only a flagged success
                // counts as an uploaded file.
                if (imageEntity.isSuccess()) {
                    mView.uploadFileSuccess(imageEntity);
                } else {
                    mView.uploadFileFail(imageEntity.getHead().getRespMsg());
                }
            }
        });
    }

    /**
     * ids holds BizAttachementBean entries rather than plain numbers. The caller builds them from
     * the upload results.
     */
    public void insertComplaint(int merchantId, String name, String content, String phone,
                                List<RequestEntity.ParamMapBean.BizAttachementBean> ids) {
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setMerchantId(merchantId);
        paramMapBean.setComplainterName(name);
        paramMapBean.setComplainterContent(content);
        paramMapBean.setComplainterTelPhone(phone);
        paramMapBean.setBizAttachementIds(ids);
        // The param map bean itself is the body here. Unlike the listing presenters, there is no
        // outer RequestEntity around it.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMapBean));

        addSubscription(mApiService.insertComplaint(reqBody), new Subscriber<ResponseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every transport failure gives the same fixed message.
                mView.onErrorInsertComplaint("服务器连接失败");
            }

            @Override
            public void onNext(ResponseEntity responseEntity) {
                if (responseEntity.isSuccess()) {
                    // The view's insertComplaint is a callback on IComplaintView. It shares this
                    // method's name but is a different method.
                    mView.insertComplaint(responseEntity);
                } else {
                    mView.onErrorInsertComplaint(responseEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
