/*
 * Shows the details of one report picked elsewhere in the app. `initView` reads the int extra
 * "ReportId"; if the extra is missing it shows a toast and closes, otherwise it asks `SelfPresent`
 * for that report's detail. `onSuccess(SearchReportDetailEntity)` fills the text fields and loads
 * up to four attached images with Glide. Any error callback to `onError` shows a toast and closes
 * the screen. Most of the other `ISelfView` callbacks have empty bodies, because this screen sends
 * only the detail request.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ISelfView;
import com.welravia.z.sunshinemanage.network.present.SelfPresent;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;

public class ShowReportActivity extends BaseActivity<SelfPresent> implements ISelfView {
    @Bind(R.id.self_statusBarView)
    View selfStatusBarView;
    @Bind(R.id.self_report_back)
    ImageView selfReportBack;
    @Bind(R.id.self_report_title)
    TextView selfReportTitle;
    @Bind(R.id.tv_report_time)
    TextView tvReportTime;
    @Bind(R.id.tv_report_name)
    TextView tvReportName;
    @Bind(R.id.tv_report_address)
    TextView tvReportAddress;
    @Bind(R.id.tv_report_titler)
    TextView tvReportTitler;
    @Bind(R.id.tv_report_info_text)
    TextView tvReportInfoText;
    @Bind(R.id.iv_reporter_picture)
    ImageView ivReporterPicture;
    @Bind(R.id.iv_reporter_picture1)
    ImageView ivReporterPicture1;
    @Bind(R.id.iv_reporter_picture2)
    ImageView ivReporterPicture2;
    @Bind(R.id.iv_reporter_pictur3)
    ImageView ivReporterPicture3;
    /**
     * -1 means no report id was given; any valid id must differ from it.
     */
    private int ReportId = -1;

    @Override
    protected SelfPresent createPresenter() {
        return new SelfPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_show_report;
    }

    @Override
    public void initView() {
        super.initView();
        // After going full screen, the spacer is set to the status bar's height so the header is
        // not drawn under the status bar.
        FullScreen(this);

        ViewGroup.LayoutParams layoutParams = selfStatusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        selfStatusBarView.setLayoutParams(layoutParams);

        // `getIntExtra` returns -1 when the extra is absent, so a missing id and an explicit -1
        // are both rejected below.
        ReportId = getIntent().getIntExtra("ReportId", -1);
        Log.e("ReportId", "initView: " + ReportId);
        if (ReportId == -1) {
            Toast("参数获取失败");
            finish();
            // Returning stops the detail request from being sent after `finish` has been called.
            return;
        }
        mPresenter.GetReportDetail(ReportId);
    }


    @Override
    public void onError(String message) {
        Toast("数据获取失败，请检查网络后重试。");
        finish();
    }

    @Override
    public void onSuccess(int code, String message) {

    }

    @Override
    public void onSuccess(SearchReportEntity searchReportEntity) {

    }

    @Override
    public void onSuccess(ComplaintEntity complaintEntity) {

    }

    @Override
    public void onSuccess(SearchReportDetailEntity entity) {
        Log.e("SearchReportEntity", "onSuccess: " + entity.getBody().toString());
        tvReportTime.setText(entity.getBody().getReportTime());
        tvReportName.setText(entity.getBody().getMercahantName());
        tvReportAddress.setText(entity.getBody().getDetailAddress());
        tvReportTitler.setText(entity.getBody().getReportTitle());
        tvReportInfoText.setText(entity.getBody().getReportContent());

        // The same drawable serves while loading and on a failed load, and disk caching is off, so
        // images are fetched again each time the screen opens.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        int pictures = entity.getBody().getBizAttachmentVms().size();

        if (pictures > 0) {
            for (int i = 0; i < pictures; i++) {

                // The attachment index selects the image view; indexes above 3 match no case, so
                // with 6 attachments only the first 4 are shown, and views with no attachment keep
                // their layout image.
                switch (i) {
                    case 0:
                        Glide.with(this)
                                .load(entity.getBody().getBizAttachmentVms().get(0).getFilePath())
                                .apply(options)
                                .into(ivReporterPicture);
                        break;
                    case 1:
                        Glide.with(this)
                                .load(entity.getBody().getBizAttachmentVms().get(1).getFilePath())
                                .apply(options)
                                .into(ivReporterPicture1);
                        break;
                    case 2:
                        Glide.with(this)
                                .load(entity.getBody().getBizAttachmentVms().get(2).getFilePath())
                                .apply(options)
                                .into(ivReporterPicture2);
                        break;
                    case 3:
                        Glide.with(this)
                                .load(entity.getBody().getBizAttachmentVms().get(3).getFilePath())
                                .apply(options)
                                .into(ivReporterPicture3);
                        break;
                }
            }
        }
    }

    @Override
    public void onSuccessUserInfo(LoginUserInfoEntity loginUserInfoEntity) {

    }

    @Override
    public void onSuccessGetUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void onSuccess(AppsVersionEntity appsVersionEntity) {

    }

    @Override
    public void onErrorSavePassWord(String s) {

    }

    @Override
    public void onErrorGetUserInfo(String s) {

    }

    @Override
    public void onErrorUpdataUserInfo(String s) {

    }

    @OnClick(R.id.self_report_back)
    public void onViewClicked(View view) {
        // Only the back button's id is handled; a click from any other view would do nothing.
        switch (view.getId()) {
            case R.id.self_report_back:
                finish();
                break;
        }
    }
}
