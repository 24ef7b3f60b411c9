/*
 * Callbacks for the user's own pages: complaints, reports and report details, app version, login
 * info and account info, plus errors for profile and password changes.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;

public interface ISelfView {

    void onError(String message);

    /**
     * The overloads are picked at compile time by argument type; this one carries a bare code and
     * message.
     */
    void onSuccess(int code, String message);

    void onSuccess(ComplaintEntity entity);

    void onSuccess(SearchReportEntity entity);

    void onSuccess(SearchReportDetailEntity entity);

    void onSuccess(AppsVersionEntity entity);

    void onSuccessUserInfo(LoginUserInfoEntity entity);

    void onSuccessGetUserInfo(UserInfoEntity entity);

    void onErrorSavePassWord(String message);

    void onErrorUpdataUserInfo(String message);

    void onErrorGetUserInfo(String message);
}
