/*
 * Callbacks for writing an evaluation: loading score items, uploading images and inserting the
 * evaluation, each with its own success and failure method.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.ScoreEntity;

public interface ICommentView {

    void findScoreItem(ScoreEntity body);

    void onErrorfindScoreItem(String msg);

    void insertEvaluation(ResponseEntity response);

    void onErrorInsertEvaluation(String msg);

    void uploadFileSuccess(ImageEntity response);

    void uploadFileFail(String msg);
}
