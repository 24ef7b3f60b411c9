/*
 * Callbacks for adding a report: image upload and report insert each deliver the parsed entity or
 * a failure message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;

public interface IAddReportView {

    void uploadFileSuccess(ImageEntity imageEntity);

    void uploadFileFail(String msg);

    void insertReportSuccess(ResponseEntity responseEntity);

    void insertReportFail(String msg);
}
