/*
 * Collects a complaint against one merchant (name, phone, text and images) and sends it through
 * the presenter. initView sizes a status-bar spacer, fills the phone from preferences, requests
 * storage and camera permission, sets up the image grid and reads the merchant and an optional
 * starting image from the Intent. On commit the fields are checked, then submit and
 * uploadFileSuccess alternate: each upload adds one attachment id and calls submit again until
 * every image in selectList has an id, and then the complaint is inserted. The presenter's result
 * callbacks close the loading dialog and re-enable the commit view.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IComplaintView;
import com.welravia.z.sunshinemanage.network.present.ComPlaintPresent;
import com.welravia.z.sunshinemanage.ui.adpater.AddPicAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.widget.dialog.LoadDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉页面
 */
public class ComplaintActivity extends BaseActivity<ComPlaintPresent> implements IComplaintView {
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.tv_back)
    TextView mBackTV;
    @Bind(R.id.iv_store_img)
    ImageView mStoreImgIV;
    @Bind(R.id.tv_store_name)
    TextView mStoreNameTV;
    @Bind(R.id.tv_complaint_commit)
    TextView mComplaintCommitTV;
    @Bind(R.id.et_name)
    EditText mNameT;
    @Bind(R.id.et_contact)
    EditText mContactET;
    @Bind(R.id.id_editor_detail)
    EditText mEditorDetailET;
    @Bind(R.id.id_editor_detail_font_count)
    TextView mEditorDetailFontCount;

    /**
     * Set when the detail text reaches 199 characters and cleared once the limit toast shows. The
     * toast therefore appears once per climb to 200, not on every edit made at 200.
     */
    private boolean islMaxCount = false;
    private Context mContext;
    private Activity mActivity;
    /**
     * Merchant from the "data_entity" extra. It supplies the shown name and logo, and submit reads
     * its id.
     */
    private ShopEntity.BodyBean bean;
    private String name;// 投诉用户名称
    private String contact;// 联系电话
    private String complaintContent;// 投诉内容

    @Bind(R.id.rv_picture)
    GridView rvPicture;
    /**
     * Created once in initPicAdapter. Through onAddPicClickListener it opens the gallery.
     */
    AddPicAdapter picAdapter;
    /**
     * Images to upload; they are uploaded in order and stay in the list, so a failed commit can be
     * sent again with the same images.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();//选中图片
    private int type;// 0：默认，1：传入图片

    /**
     * Attachment ids returned by each upload, in upload order; sent with the complaint once every
     * image in selectList has one.
     */
    private List<RequestEntity.ParamMapBean.BizAttachementBean> mBizAttachementIds = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected ComPlaintPresent createPresenter() {
        return new ComPlaintPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        mActivity = this;
        mContext = getApplicationContext();
        FullScreen(this);
        // The spacer takes the status bar's height. If the system dimension is not found,
        // getStatusBarHeight returns 0 and the spacer collapses.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight();
        statusBarView.setLayoutParams(lp);
        // The contact field shows the stored "phone" preference and cannot be edited, so the
        // number checked at commit is always that stored value, or empty if none was saved.
        mContactET.setText(PrefUtils.getString(this, "phone", ""));
        mContactET.setEnabled(false);
        RxPermissions permissions = new RxPermissions(this);
        // RxPermissions emits true only when both permissions are granted; in that case the
        // picture selector's cache directory is cleared, and otherwise a toast explains the
        // refusal.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
        // Must run before the data_type branch below, which calls notifyDataSetChanged on
        // picAdapter.
        initPicAdapter();

        bean = (ShopEntity.BodyBean) getIntent().getSerializableExtra("data_entity");
        type = getIntent().getIntExtra("data_type", 0);
        // With data_type 1, the path in "data_pic" becomes the first selected image, shown in the
        // grid and uploaded on commit. With the default 0, the selection starts empty.
        if (type == 1) {
            String picPath = getIntent().getStringExtra("data_pic");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picPath);
            selectList.add(localMedia);
            picAdapter.notifyDataSetChanged();
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getMerchantName())) {
                mStoreNameTV.setText(bean.getMerchantName());
            } else {
                mStoreNameTV.setText("");
            }
            String logo = bean.getMerchantHeadImg().getFilePath();
            if (!TextUtils.isEmpty(logo)) {
                // Placeholder and error image are the same, and the disk cache is off, so the logo
                // is fetched from its path on every load.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_timg).error(R.mipmap.ic_timg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContext).load(logo).apply(options).into(mStoreImgIV);
            }
        }
    }

    private void initPicAdapter() {
        // Reuses an existing adapter and only rebinds the list and grid.
        if (null == picAdapter) {
            picAdapter = new AddPicAdapter(mContext, onAddPicClickListener);
        }
        picAdapter.setList(selectList);
        rvPicture.setAdapter(picAdapter);
    }

    //图片点击事件
    private AddPicAdapter.onAddPicClickListener onAddPicClickListener =
            new AddPicAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    // Passing selectList preselects the current images, so the list returned under
                    // CHOOSE_REQUEST in onActivityResult is the whole new selection, not an
                    // addition to it.
                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)//主题样式设置
                            .maxSelectNum(6)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(true)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .isGif(false)// 是否显示gif图片
                            .selectionMedia(selectList)// 是否传入已选图片
                            .minimumCompressSize(800)// 小于800kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }
            };

    @OnTextChanged(value = R.id.id_editor_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable edit) {
        // The counter shows the length against 200, e.g. 57 characters give "57/200". Typing from
        // 198 to 199 sets the flag, and reaching 200 shows the toast once. A paste that jumps from
        // 150 straight to 200 never passes 199, so no toast appears.
        int num = edit.length();
        mEditorDetailFontCount.setText(num + "/200");
        if (num == 199) {
            islMaxCount = true;
        }
        if (num == 200 && islMaxCount) {
            Toast.makeText(this, "最多只能输入200个字符", Toast.LENGTH_SHORT).show();
            islMaxCount = false;
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_complaint_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back closes the page without sending anything.
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_complaint_commit:
                // The values are kept in fields because submit runs again later, from
                // uploadFileSuccess, after each image upload.
                name = mNameT.getText().toString().trim();
                contact = mContactET.getText().toString().trim();
                complaintContent = mEditorDetailET.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    Toast("请输入手机号码");
                    return;
                }
                // Runs only after the empty check, so an empty contact gets the "enter phone"
                // message instead.
                if (!isMobileNoValid(contact)) {
                    Toast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(complaintContent)) {
                    Toast("请输入您的建议");
                    return;
                }
                //预防连点
                mComplaintCommitTV.setClickable(false);
                // The dialog and the disabled commit view are reset only in insertComplaint,
                // onErrorInsertComplaint or uploadFileFail.
                LoadDialog.loadDialog(mActivity, "提交投诉中...");
                // Each commit uploads every image again, so no id of an earlier attempt is sent.
                mBizAttachementIds.clear();
                submit();//提交投诉
                break;
        }
    }

    //提交投诉
    public void submit() {
        //提交前先逐张上传图片
        if (selectList.size() > mBizAttachementIds.size()) {
            // Continues the upload chain. With 3 images and 1 id collected, the next upload is
            // image index 1.
            uploadImage();
        } else {
            // Reached once the counts match, including when no image was chosen (0 and 0). The
            // complaint is then sent with the ids in upload order.
            mPresenter.insertComplaint(bean.getMerchantId(), name, complaintContent,
                    contact, mBizAttachementIds);
        }
    }

    //上传图片
    private void uploadImage() {
        //上传下一张待传图片
        String imgPath = selectList.get(mBizAttachementIds.size()).getPath();
        // The presenter answers through uploadFileSuccess or uploadFileFail, and only one upload
        // is in flight at a time.
        mPresenter.uploadImage(imgPath);
    }

    /*
     *获取状态栏的高度
     */
    @Override
    public int getStatusBarHeight() {
        Resources resources = this.getResources();
        // The platform's status_bar_height dimension is looked up by name. An identifier of 0
        // means it was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /*
     *判断手机号
     */
    public boolean isMobileNoValid(String mobiles) {
        // The anchors make find() match the whole string: a 1 followed by exactly ten more digits.
        // Eleven digits starting with 2, or ten digits starting with 1, fail.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    // The returned list replaces selectList. The adapter is then given the new
                    // list, because it was holding the previous one.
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

    @Override
    public void insertComplaint(ResponseEntity data) {
        mComplaintCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast(data.getHead().getRespMsg());
        // The MessageEvent tagged Constant.Refresh.Complaint tells EventBus subscribers to refresh
        // before this page closes.
        EventBus.getDefault().post(new MessageEvent("", "", Constant.Refresh.Complaint));
        finish();
    }

    @Override
    public void onErrorInsertComplaint(String msg) {
        // selectList is kept, so committing again retries with the same images.
        mComplaintCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast(msg);
    }

    @Override
    public void uploadFileSuccess(ImageEntity data) {
        RequestEntity.ParamMapBean.BizAttachementBean entity = new RequestEntity.ParamMapBean.BizAttachementBean();
        // The id comes from the nested response body. Ids are appended in upload order, so the id
        // at index i belongs to selectList index i. Calling submit then moves on to the next image
        // or sends the complaint.
        entity.setBizAttachementId(data.getBody().getBody().getBizAttachementId());
        mBizAttachementIds.add(entity);
        submit();
    }

    @Override
    public void uploadFileFail(String msg) {
        // The chain stops here without calling submit. Ids collected before the failure stay in
        // the list until the next commit clears them.
        mComplaintCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast("图片上传失败,请重新提交");
    }
}
