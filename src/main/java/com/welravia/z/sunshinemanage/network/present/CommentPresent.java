/*
 * Supports the evaluation screen with three independent requests. findScoreItem loads the score
 * items to rate. uploadImage sends one picture per call as a multipart part. insertEvaluation
 * posts the merchant id, overall score, per-item scores, text and attachment entries as JSON. No
 * state is held between calls, so the view must keep the score items and upload results itself and
 * pass them back into insertEvaluation. Each request is registered with addSubscription and
 * reports either its entity or a failure message.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.ICommentView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.ScoreEntity;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * Reads the score items, uploads an evaluation's pictures one by one and then sends the
 * evaluation with their attachment ids.
 */
public class CommentPresent extends BasePresenter<ICommentView> {

    public CommentPresent(ICommentView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void findScoreItem() {
        // No request body: the score items are fetched without parameters.
        addSubscription(mApiService.findScoreItem(), new Subscriber<ScoreEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorfindScoreItem("服务器连接失败");
            }

            @Override
            public void onNext(ScoreEntity scoreEntity) {
                // Success depends on the entity's own flag. A delivered answer flagged as failed
                // sends the server's head message to onErrorfindScoreItem.
                if (scoreEntity.isSuccess()) {
                    mView.findScoreItem(scoreEntity);
                } else {
                    mView.onErrorfindScoreItem(scoreEntity.getHead().getRespMsg());
                }
            }
        });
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
                // Transport failures lose their detail and all show the same fixed text.
                mView.uploadFileFail("服务器连接失败");
            }

            @Override
            public void onNext(ImageEntity imageEntity) {
                // The ImageEntity goes to the view only when its success flag is set. Otherwise
                // the view gets the head message.
                if (imageEntity.isSuccess()) {
                    mView.uploadFileSuccess(imageEntity);
                } else {
                    mView.uploadFileFail(imageEntity.getHead().getRespMsg());
                }
            }
        });
    }

    /**
     * overallScore is a boxed Float, so null is accepted here. The name commnet is used as it
     * stands in the bean's setter.
     */
    public void insertEvaluation(int merchantId, Float overallScore, List<RequestEntity.ParamMapBean.ScoreBean> scores,
                                 String commnet, List<RequestEntity.ParamMapBean.BizAttachementBean> ids) {
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setMerchantId(merchantId);
        paramMapBean.setOverallScore(overallScore);
        // Per-item scores are set through setPublicScoreEvts, separately from the overall score.
        paramMapBean.setPublicScoreEvts(scores);
        paramMapBean.setCommnet(commnet);
        paramMapBean.setBizAttachementIds(ids);
        // Only the bean is serialised, with no paging wrapper, much as insertComplaint does.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMapBean));

        addSubscription(mApiService.insertEvaluation(reqBody), new Subscriber<ResponseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure gives one fixed message.
                mView.onErrorInsertEvaluation("服务器连接失败");
            }

            @Override
            public void onNext(ResponseEntity responseEntity) {
                if (responseEntity.isSuccess()) {
                    // The view's insertEvaluation callback shares this method's name but is a
                    // separate method on ICommentView.
                    mView.insertEvaluation(responseEntity);
                } else {
                    mView.onErrorInsertEvaluation(responseEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
