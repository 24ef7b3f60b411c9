/*
 * Handles requests for an ISelfView: complaint list, logged-in user info, profile update, password
 * change, search reports and their detail, user info and app version. Each method builds a JSON
 * RequestBody or sends none, hands the service call and an anonymous Subscriber to
 * addSubscription, and reports through mView. Most methods use the inherited mApiService;
 * GetAppVersion alone uses mApiServices from ApiRetrofit.ApiRetrofits(). Several methods route
 * failures through sendError, which extracts the detail from an HTTP error body, while the others
 * pass the throwable's text directly.
 */
package com.welravia.z.sunshinemanage.network.present;

import android.util.Log;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.ApiService;
import com.welravia.z.sunshinemanage.network.View.ISelfView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.ErrorEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestPassWordEntity;
import com.welravia.z.sunshinemanage.ui.model.RequestUserEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UpdateUserEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SelfPresent extends BasePresenter<ISelfView> {
    /**
     * Second service instance, used in this class only by GetAppVersion; it stays null until the
     * constructor assigns it.
     */
    protected ApiService mApiServices = null;
    public SelfPresent(ISelfView mView) {
        super(mView);
        mApiService = ApiRetrofit.getInstance().getApiService();
        // Both services are set here, before any request method can run, since each method uses
        // one of them without a null check.
        mApiServices = ApiRetrofit.ApiRetrofits();

    }

    /**
     * Pages complaints filtered by the complainant's phone number; pageno and pagesize go on the
     * outer RequestEntity and the phone goes inside its ParamMapBean.
     */
    public void GetComplatinList(String complainterTelPhone, int pagesize, int pageno){
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setPageNo(pageno);
        requestEntity.setPageSize(pagesize);

        RequestEntity.ParamMapBean paramMapBean = new RequestEntity.ParamMapBean();
        // Only the phone number is set in the filter; the other ParamMapBean fields keep their
        // defaults.
        paramMapBean.setComplainterTelPhone(complainterTelPhone);

        requestEntity.setParamMap(paramMapBean);

        String resultJsonStr = new Gson().toJson(requestEntity);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetComplaintList(reqBody), new Subscriber<ComplaintEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Routed through sendError so that an HTTP error's JSON detail, not just the
                // status text, reaches the view.
                mView.onError(sendError(e));
            }

            @Override
            public void onNext(ComplaintEntity complaintEntities) {
                // When isSuccess() is false, the head's respMsg goes to onError instead of the
                // list reaching onSuccess.
                if(complaintEntities.isSuccess()){
                    mView.onSuccess(complaintEntities);
                }
                else{
                    mView.onError(complaintEntities.getHead().getRespMsg());
                }

            }
        });
    }

    public void GetLoginUserInfo(){
        // This call sends no request body; the service method takes no arguments.
        addSubscription(mApiService.GetLoginUserInfo(), new Subscriber<LoginUserInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mView.onError(sendError(e));

            }

            @Override
            public void onNext(LoginUserInfoEntity loginUserInfoEntity) {
                // Same split as the complaint list: a true isSuccess() hands the whole entity to
                // onSuccessUserInfo.
                if(loginUserInfoEntity.isSuccess()){
                    mView.onSuccessUserInfo(loginUserInfoEntity);
                }
                else{
                    mView.onError(loginUserInfoEntity.getHead().getRespMsg());
                }

            }
        });

    }

    /**
     * All five fields are copied into one RequestUserEntity and sent in a single request; Gson
     * leaves out null strings by default, so a null argument drops that field from the body.
     */
    public void UpdateUserInfo(String userName, int sex, String telephone, String officephone,String email){
        RequestUserEntity requestUserEntity = new RequestUserEntity();
        requestUserEntity.setUserName(userName);
        requestUserEntity.setSex(sex);
        requestUserEntity.setTelephone(telephone);
        requestUserEntity.setOfficePhone(officephone);
        requestUserEntity.seteMail(email);

        String resultJsonStr = new Gson().toJson(requestUserEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.UpdateUserInfo(reqBody), new Subscriber<UpdateUserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mView.onError(sendError(e));

            }

            @Override
            public void onNext(UpdateUserEntity requestUserEntity) {
                if(requestUserEntity.isSuccess()){
                    // Success passes 0 and the server's message; SavePasswd passes 1 to the same
                    // onSuccess(int, String), so the first argument separates the two results.
                    mView.onSuccess(0,requestUserEntity.getHead().getRespMsg());
                }
                else{
                    // A refusal from the server goes to its own callback, while transport failures
                    // use the shared onError.
                    mView.onErrorUpdataUserInfo(requestUserEntity.getHead().getRespMsg());
                }

            }
        });
    }

    public void SavePasswd(String oldPwd, String newPwd){
        RequestPassWordEntity requestPassWordEntity = new RequestPassWordEntity();
        requestPassWordEntity.setOldPwd(oldPwd);
        // Both passwords go into the body as given; this method does no checks on them.
        requestPassWordEntity.setNewPwd(newPwd);

        String resultJsonStr = new Gson().toJson(requestPassWordEntity);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);


        addSubscription(mApiService.SavePasswd(reqBody), new Subscriber<UpdateUserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(sendError(e));
            }

            @Override
            public void onNext(UpdateUserEntity updateUserEntity) {
                if(updateUserEntity.isSuccess()){
                    // Here the success text is the body's toString(), not the head message used by
                    // UpdateUserInfo.
                    mView.onSuccess(1,updateUserEntity.getBody().toString());
                    Log.e("UpdateUserEntity", "onNext: "+ updateUserEntity.getBody().toString() );
                }
                else{
                    mView.onErrorSavePassWord(updateUserEntity.getHead().getRespMsg());
                }

            }
        });
    }

    public void GetSearchReportList(){

        addSubscription(mApiService.GetSearchReportList(), new Subscriber<SearchReportEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the methods above, a transport failure here skips sendError, so an HTTP
                // error body is not read and the message may be null.
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(SearchReportEntity searchReportEntity) {
                if(searchReportEntity.isSuccess()){
                    Log.e("SearchReportEntity", "onNext: "+searchReportEntity.toString() );
                    mView.onSuccess(searchReportEntity);
                }
                else{
                    mView.onError(searchReportEntity.getHead().getRespMsg());
                }
            }
        });
    }

    public void GetReportDetail(int reportId){
        // For reportId 7, Gson writes {"reportId":7}.
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        String resultJsonStr = new Gson().toJson(map);

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resultJsonStr);

        addSubscription(mApiService.GetReportDetail(reqBody), new Subscriber<SearchReportDetailEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors here also skip sendError and report the raw message.
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(SearchReportDetailEntity searchReportDetailEntity) {
                if(searchReportDetailEntity.isSuccess()){
                    mView.onSuccess(searchReportDetailEntity);
                }
                else{
                    mView.onError(searchReportDetailEntity.getHead().getRespMsg());
                }

            }
        });
    }

    public void GetUserInfo(){
        // The request body is empty text labelled as JSON, not an empty JSON object.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");

        addSubscription(mApiService.GetUserInfo(reqBody), new Subscriber<UserInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onErrorGetUserInfo(sendError(e));
            }

            @Override
            public void onNext(UserInfoEntity userInfoEntity) {
                // Success is judged by a head respCode of exactly 0 rather than by isSuccess();
                // any other code sends the head message to onErrorGetUserInfo.
                if(userInfoEntity.getHead().getRespCode()==0){
                    mView.onSuccessGetUserInfo(userInfoEntity);
                }
                else{
                    mView.onErrorGetUserInfo(userInfoEntity.getHead().getRespMsg());
                }
            }
        });
    }

    public void GetAppVersion(String typeCode){
        // The first argument is always the literal "1003", and only typeCode varies per call; the
        // request goes through mApiServices rather than mApiService.
        addSubscription(mApiServices.GetAppsVersion("1003", typeCode), new Subscriber<AppsVersionEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // e.toString() gives the exception class name as well as its message.
                mView.onError(e.toString());
            }

            @Override
            public void onNext(AppsVersionEntity appsVersionEntity) {
                if(appsVersionEntity.getCode()==0){
                    mView.onSuccess(appsVersionEntity);
                }
                else{
                    mView.onSuccess(appsVersionEntity);
                }

            }
        });
    }
    /**
     * Same conversion as in the other presenters. For an HTTP error, string() consumes the error
     * body, so it is read once and its detail returned. A body that cannot be read or parsed
     * yields a fixed message. Other throwables yield their message, which may be null.
     */
    private String sendError(Throwable e){
        if (e instanceof HttpException) {     //HTTP错误
            ResponseBody body = ((HttpException)e).response().errorBody();
            Gson gson = new Gson();
            ErrorEntity errorEntity = null;
            try {
                errorEntity = gson.fromJson(body.string(),ErrorEntity.class);
                return errorEntity.getDetail();
            } catch (Exception e1) {
                e1.printStackTrace();
                return "数据解析异常";
            }
        } else {
            return e.getMessage();
        }
    }
}
