/*
 * Callbacks for a merchant's evaluation list: parsed entity or error message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.CommentEntity;

public interface IEvaluationView {

    void onErrorGetMerchantEvaluationList(String message);

    void onSuccessGetMerchantEvaluationList(CommentEntity entity);
}
