/*
 * Callbacks for filing a complaint: the complaint insert and the image upload each deliver a
 * parsed result or a failure message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;

public interface IComplaintView {

    void insertComplaint(ResponseEntity data);

    void onErrorInsertComplaint(String msg);

    void uploadFileSuccess(ImageEntity data);

    void uploadFileFail(String msg);
}
