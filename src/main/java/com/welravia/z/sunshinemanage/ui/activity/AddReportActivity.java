/*
 * Screen for writing and submitting a report for one merchant, with a title, a graded level, text
 * content and up to three images. initView reads the merchant and an optional camera photo from
 * the launching intent and fills in the header. The level popup fills the level text, and the
 * image picker fills selectList. Saving validates the inputs into params, and then submit,
 * uploadImage and the presenter's callbacks run a chain. The chain uploads each image in turn,
 * collects the returned attachment ids in mBizAttachementIds and finally sends the report. A
 * loading dialog stays up from the start of a save until an upload fails or the report reply
 * arrives.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IAddReportView;
import com.welravia.z.sunshinemanage.network.present.AddReportPresent;
import com.welravia.z.sunshinemanage.ui.adpater.AddPicAdapter2;
import com.welravia.z.sunshinemanage.ui.adpater.PopAdapter2;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.widget.dialog.LoadDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddReportActivity extends BaseActivity<AddReportPresent> implements IAddReportView {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.my_add_report_name)
    TextView myAddReportName;
    @Bind(R.id.my_add_report_name_tv)
    TextView myAddReportNameTv;
    @Bind(R.id.my_add_report_address)
    TextView myAddReportAddress;
    @Bind(R.id.my_add_report_address_tv)
    TextView myAddReportAddressTv;
    @Bind(R.id.my_add_report_title_et)
    EditText myAddReportTitleEt;
    @Bind(R.id.my_add_report_content_et)
    EditText myAddReportContentEt;
    @Bind(R.id.my_add_report_count_tv)
    TextView myAddReportCountTv;
    @Bind(R.id.my_add_report_save_tv)
    TextView myAddReportSaveTv;
    @Bind(R.id.rv_picture)
    GridView rvPicture;
    @Bind(R.id.levelTv)
    TextView levelTv;

    /**
     * Holds the images to upload. The adapter shares this list; uploads go through it in order and
     * leave it as it is, so a failed save can be sent again with the same images.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private Activity mActivity;
    private Context mContext;

    /**
     * Merchant passed in as the data_entity extra; it supplies the header text and the merchant id
     * sent with the report.
     */
    private ShopEntity.BodyBean bean;

    /**
     * Set when the content reaches 199 characters, so the 200-character toast shows once each time
     * the text climbs to the limit.
     */
    private boolean islMaxCount = false;

    /**
     * Attachment ids in upload order; the list's size is also the index of the next image to
     * upload.
     */
    private List<Integer> mBizAttachementIds = new ArrayList<>();
    /**
     * Report fields for insertReport, rebuilt on each save.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Launch mode from the data_type extra; 1 means a photo path arrives in data_pic.
     */
    private int type;

    @Override
    protected AddReportPresent createPresenter() {
        return new AddReportPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_report;
    }

    @Override
    public void initView() {
        super.initView();
        mActivity = this;
        mContext = getApplicationContext();
        FullScreen(this);
        // Sizes the placeholder view to the system status bar height so the header starts below
        // the bar.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight();
        statusBarView.setLayoutParams(lp);

        bean = (ShopEntity.BodyBean) getIntent().getSerializableExtra("data_entity");
        // When storage write permission is granted, the picture library's cache directory is
        // cleared; when it is denied, only a toast is shown.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        } else {
                            Toast(getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The adapter must exist before the camera photo is added, because that step notifies it.
        initPicAdapter();
        type = getIntent().getIntExtra("data_type", 0);
        // With type 1 the photo path becomes the first entry in selectList, before any picking.
        if (type == 1) {
            //显示拍照的图片
            String picPath = getIntent().getStringExtra("data_pic");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picPath);
            selectList.add(localMedia);
            picAdapter.notifyDataSetChanged();
        }

        //显示基础信息
        myAddReportNameTv.setText(bean.getMerchantName());
        myAddReportAddressTv.setText(bean.getDetailAddress());
    }

    AddPicAdapter2 picAdapter;

    /**
     * Creates the adapter once and points it at the current selectList; the list object is shared,
     * so later adds to selectList show after a notify.
     */
    private void initPicAdapter() {
        if (picAdapter == null) {
            picAdapter = new AddPicAdapter2(mContext, onAddPicClickListener);
        }
        picAdapter.setList(selectList);

        rvPicture.setAdapter(picAdapter);
    }

    @OnTextChanged(value = R.id.my_add_report_content_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // Example: typing up to 199 sets the flag, and the next character reaches 200, shows the
        // toast and clears the flag; pasting from 150 straight to 200 skips 199 and shows no
        // toast.
        int length = s.length();
        myAddReportCountTv.setText(length + "/200");
        if (length == 199) {//最多200个字符
            islMaxCount = true;
        }
        if (length == 200) {
            if (islMaxCount) {
                Toast.makeText(mContext, "最多只能输入200个字符", Toast.LENGTH_SHORT).show();
                islMaxCount = false;
            }
        }
    }

    @OnClick({R.id.levelTv, R.id.my_add_report_save_tv, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.levelTv:
                showPop();
                break;
            case R.id.my_add_report_save_tv:
                // Each save starts from empty ids and params, and uploads every image again.
                mBizAttachementIds.clear();
                params.clear();

                String title = myAddReportTitleEt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    Toast("请输入报告标题");
                    return;
                } else {
                    params.put("reportTitle", title);
                }

                // The level text only gets a value from the popup, which offers A, B and C, mapped
                // here to grades 1, 2 and 3.
                String level = levelTv.getText().toString().trim();
                if (TextUtils.isEmpty(level)) {
                    Toast("请选择评定等级");
                    return;
                } else {
                    if (level.equals("A")) {
                        params.put("safetyGrade", 1);
                    } else if (level.equals("B")) {
                        params.put("safetyGrade", 2);
                    } else if (level.equals("C")) {
                        params.put("safetyGrade", 3);
                    }
                }
                String content = myAddReportContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast("请输入报告内容");
                    return;
                } else {
                    params.put("reportContent", content);
                }

                // Report time is the device's local time, formatted as year-month-day and 24-hour
                // time to the second.
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                params.put("reportTime", simpleDateFormat.format(date));
                params.put("launchChannel", "app");
                params.put("saveStates", "2");
                params.put("mercahantId", bean.getMerchantId());
                // The image check comes after params are filled, so a report without images is
                // stopped before any dialog or upload.
                if (selectList.size() == 0) {
                    Toast("请上传附件");
                    return;
                }
                //显示加载对话框
                LoadDialog.loadDialog(mActivity, "提交报告中...");
                // Starts the upload chain; the dialog is closed by the failure or report
                // callbacks.
                submit();

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void showPop() {
        View contentView = View.inflate(mContext, R.layout.widget_popwindow_lay2, null);
        final ListView listview = contentView.findViewById(R.id.listview);
        View bgView = contentView.findViewById(R.id.bgView);
        final List<String> tags = new ArrayList<>();
        tags.add("A");
        tags.add("B");
        tags.add("C");
        PopAdapter2 popAdapter = new PopAdapter2(mContext, tags);
        listview.setAdapter(popAdapter);
        // The popup covers the whole screen, and bgView is the area that dismisses it on touch.
        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // Anchored under levelTv with a 10-pixel downward offset.
        window.showAsDropDown(levelTv, 0, 10);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen letter is written to levelTv, which the save step reads back.
                levelTv.setText(tags.get(position));
                window.dismiss();
            }
        });
        bgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                window.dismiss();
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
    }

    /**
     * This runs as a chain. The next image not yet uploaded is uploaded, uploadFileSuccess records
     * its id, then submit runs again. Once every image has its id the report goes out with them.
     * Example: 3 images give 3 uploads, then one insertReport.
     */
    public void submit() {
        if (selectList.size() > mBizAttachementIds.size()) {//先把要上传的图片上传
            uploadImage();
        } else {
            // All ids are collected at this point, so the whole list goes out with the report.
            params.put("attachIdList", mBizAttachementIds);
            mPresenter.insertReport(params);
        }
    }

    private void uploadImage() {
        // Example: with 3 images and 1 id recorded, index 1 picks the second image.
        String filePath = selectList.get(mBizAttachementIds.size()).getPath();
        mPresenter.uploadImage(filePath);
    }

    @Override
    public void uploadFileSuccess(ImageEntity imageEntity) {
        // The id sits two body levels down in the upload response.
        int id = imageEntity.getBody().getBody().getBizAttachementId();
        mBizAttachementIds.add(id);
        submit();
    }

    @Override
    public void uploadFileFail(String msg) {
        LoadDialog.cancleDialog();
        Toast("图片上传失败,请重新提交");
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void insertReportSuccess(ResponseEntity responseEntity) {
        LoadDialog.cancleDialog();
        // A reply with a nonzero respCode keeps the screen open and shows respMsg; only code 0
        // closes it.
        if (responseEntity.getHead().getRespCode() == 0) {
            Toast("提交成功");
            finish();
        } else {
            Toast(responseEntity.getHead().getRespMsg());
        }
    }

    @Override
    public void insertReportFail(String msg) {
        LoadDialog.cancleDialog();
        Toast(msg);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which leaves the height at 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    private AddPicAdapter2.onAddPicClickListener onAddPicClickListener = new AddPicAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {//打开图片选择器
            // The picker allows one to three images and is given selectList as the current
            // selection, so earlier picks appear already chosen.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(800)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; a cancelled picker leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    picAdapter.setList(selectList);
                    picAdapter.notifyDataSetChanged();

                    break;

            }
        }
    }
}
