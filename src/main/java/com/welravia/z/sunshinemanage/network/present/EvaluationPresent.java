/*
 * Loads one page of a merchant's evaluations. getMerchantEvaluation puts the paging on a
 * RequestEntity and the merchant id in its param map, then posts the entity as JSON to
 * GetMerchantEvaluation. The view gets the CommentEntity or a failure message.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IEvaluationView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * A merchant's evaluations, a page at a time.
 */
public class EvaluationPresent extends BasePresenter<IEvaluationView> {

    public EvaluationPresent(IEvaluationView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * The parameters come in the order merchantId, pageSize, pageNo, which is the reverse of how
     * the entity is filled. For example, (7, 10, 2) asks for page 2 at ten evaluations per page
     * for merchant 7.
     */
    public void getMerchantEvaluation(int merchantId, int pageSize, int pageNo) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPageNo(pageNo);
        requestEntity.setPageSize(pageSize);
        // The merchant id goes in the nested param map, separate from the paging fields above.
        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        paramMapBean.setMerchantId(merchantId);
        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetMerchantEvaluation(reqBody), new Subscriber<CommentEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure gives the same fixed message every time.
                mView.onErrorGetMerchantEvaluationList("服务器连接失败");
            }

            @Override
            public void onNext(CommentEntity commentEntity) {
                // Only a success flag on the entity reaches onSuccessGetMerchantEvaluationList.
                // Otherwise the server's head message is reported as the error.
                if (commentEntity.isSuccess()) {
                    mView.onSuccessGetMerchantEvaluationList(commentEntity);
                } else {
                    mView.onErrorGetMerchantEvaluationList(commentEntity.getHead().getRespMsg());
                }
            }
        });
    }
}
