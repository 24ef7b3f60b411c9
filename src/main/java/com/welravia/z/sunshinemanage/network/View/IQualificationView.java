/*
 * Callbacks for a merchant's qualification info: parsed entity or error message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;

public interface IQualificationView {

    void onErrorGetMerchantInfo(String message);

    void onSuccessGetMerchantInfo(QualificationEntity entity);
}
