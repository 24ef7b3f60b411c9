/*
 * Screen for writing a review of a merchant passed in through the intent. It shows the merchant's
 * name and picture, builds one star row for the total plus one per score item fetched by the
 * presenter, counts typed characters and lets the user pick up to six images. On commit it reads
 * the star rows, then uploads the picked images one at a time through the presenter. The upload
 * success callback re-enters submit until every image has an id, and then the evaluation is sent
 * with those ids. The presenter's success and failure callbacks re-enable the commit button and
 * close the loading dialog.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welravia.z.sunshinemanage.network.View.ICommentView;
import com.welravia.z.sunshinemanage.network.present.CommentPresent;
import com.welravia.z.sunshinemanage.ui.adpater.AddPicAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.ImageEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.RequestEntity;
import com.welravia.z.sunshinemanage.ui.model.ResponseEntity;
import com.welravia.z.sunshinemanage.ui.model.ScoreEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.widget.StarBarView;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ICommentView so CommentPresent can deliver the score items, each upload result and
 * the insert result back to this screen.
 */
public class CommentActivity extends BaseActivity<CommentPresent> implements ICommentView {

    /**
     * Application context, used for Glide loading, the picture adapter and cache clearing.
     * mActivity is kept for the picker and the loading dialog, which are given the activity
     * itself.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * 各评分项的分数集合
     */
    private List<RequestEntity.ParamMapBean.ScoreBean> mStarBarValues = new ArrayList<>();

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.tv_back)
    TextView mBackTV;
    @Bind(R.id.iv_store_img)
    ImageView mStoreImgIV;
    @Bind(R.id.tv_store_name)
    TextView mStoreNameTV;
    @Bind(R.id.lay_score_view)
    LinearLayout mScoreViewLay;
    @Bind(R.id.tv_comment_commit)
    TextView mCommentCommitTV;

    //评论内容区域
    @Bind(R.id.id_editor_detail)
    EditText mEditorDetailTV;
    //评论的字符长度显示
    @Bind(R.id.id_editor_detail_font_count)
    TextView mEditorDetailFontCount;
    //选择图片的网格布局
    @Bind(R.id.rv_picture)
    GridView rvPicture;

    /**
     * Armed when the text length reaches 199, so the limit toast shows once on the way to 200
     * rather than on every change made at 200.
     */
    private boolean islMaxCount = false;
    private ShopEntity.BodyBean bean;
    /**
     * Score items from the presenter; entry k matches the star row at child index k+1 of
     * mScoreViewLay, because child 0 is the total row.
     */
    private List<ScoreEntity.BodyEntity.DatasEntity> mList = new ArrayList<>();

    // 总分
    private Float cmprehensiveScore;
    // 评论的文字信息
    private String mCommentContent;
    // 选择图片的请求码
    public static final int REQUEST_CODE = 188;

    /**
     * Attachment ids returned by uploads, in the same order as selectList; its size is the number
     * of images already uploaded in the current commit.
     */
    private List<RequestEntity.ParamMapBean.BizAttachementBean> mBizAttachementIds = new ArrayList<>();

    /**
     * Images chosen in the picker. Each picker result replaces this list, and it is passed back to
     * the picker so earlier choices appear selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected CommentPresent createPresenter() {
        return new CommentPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        super.initView();
        mActivity = this;
        mContext = getApplicationContext();
        // The screen is made full screen, so the spacer view is sized to the status bar height to
        // keep the content below it.
        FullScreen(this);
        /**
         * 设置状态栏高度
         */
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        RxPermissions rxPermissions = new RxPermissions(this);
        // If the permission is granted, the picture library's cache folder is cleared; if it is
        // denied, a toast shows the permission message. Errors and completion are ignored.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        } else {
                            String permission = getString(R.string.picture_jurisdiction);
                            Toast(permission);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Sets up the image grid with the current selection, then asks the presenter for the score
        // items, whose reply arrives in findScoreItem.
        initPicAdapter();
        mPresenter.findScoreItem();
        /**
         * 接受上一个界面传递过来的商家信息对象
         */
        bean = (ShopEntity.BodyBean) getIntent().getSerializableExtra("data_entity");
        /**
         * 加载商家的头像和名称
         */
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getMerchantName())){
                mStoreNameTV.setText(bean.getMerchantName());
            } else {
                mStoreNameTV.setText("");
            }
            // Nothing is loaded when the head image path is empty. Disk caching is off, so the
            // image is fetched again each time, and the placeholder image also stands in on error.
            if (!TextUtils.isEmpty(bean.getMerchantHeadImg().getFilePath())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_timg)
                        .error(R.mipmap.ic_timg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContext).load(bean.getMerchantHeadImg().getFilePath()).apply(options).into(mStoreImgIV);
            }
        }
    }

    /**
     * 初始化添加图片适配器
     */
    private void initPicAdapter() {
        // The adapter is created only once, so a repeat call just rebinds the current selection.
        if (picAdapter == null) {
            picAdapter = new AddPicAdapter(mContext, onAddPicClickListener);
        }
        picAdapter.setList(selectList);
        rvPicture.setAdapter(picAdapter);
    }

    /**
     * @param s 监听评价框内容输入变化
     */
    @OnTextChanged(value = R.id.id_editor_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // The counter reads like 150/200. Typing from 198 to 199 arms the flag, and reaching 200
        // then shows the toast once and disarms it; deleting back to 199 arms it again. A paste
        // that jumps from 150 straight to 200 skips 199 and shows no toast.
        int number = s.length();
        mEditorDetailFontCount.setText(number + "/200");
        if (number == 199) {
            islMaxCount = true;
        }
        if (number == 200 && islMaxCount) {
            Toast.makeText(this, "最多只能输入200个字符", Toast.LENGTH_SHORT).show();
            islMaxCount = false;
        }
    }

    // 添加图片适配器
    AddPicAdapter picAdapter;

    private AddPicAdapter.onAddPicClickListener onAddPicClickListener = new AddPicAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with 1 to 6 picks, the camera allowed,
            // compression on, no crop and no GIFs. The current selection is preselected, and the
            // result returns to onActivityResult under REQUEST_CODE.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(6)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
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
                    .forResult(REQUEST_CODE);
        }
    };

    /**
     * @param view 监听提交按钮的点击事件
     */
    @OnClick({R.id.tv_back, R.id.tv_comment_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_comment_commit:
                // Ids from an earlier failed attempt are dropped, so every commit uploads all
                // images again, starting from the first.
                mBizAttachementIds.clear();
                // Star values are read before the text check. An empty or whitespace-only comment
                // stops here, and the button stays clickable.
                getStarbarValues();
                mCommentContent = mEditorDetailTV.getText().toString().trim();
                if (TextUtils.isEmpty(mCommentContent)) {
                    Toast("请输入评价内容");
                    return;
                }
                // Disabled to block a second submit while uploads run; insertEvaluation,
                // onErrorInsertEvaluation and uploadFileFail turn it back on.
                mCommentCommitTV.setClickable(false);
                LoadDialog.loadDialog(mActivity, "提交评价中...");
                submit();
                break;
        }
    }

    /**
     * 提交评论信息到网络
     */
    public void submit() {
        // This is re-entered from uploadFileSuccess. Each round uploads one image, and once all
        // have their ids the evaluation is sent with the collected ids. For example, 3 images give 3
        // uploads, then 1 insert.
        if (selectList.size() > mBizAttachementIds.size()) {
            uploadImage();
            // 有图片先传图片，拿到id集合进行评论信息传输。
        } else {
            // 没有图片直接传输评论信息
            mPresenter.insertEvaluation(bean.getMerchantId(), cmprehensiveScore, mStarBarValues, mCommentContent, mBizAttachementIds);
        }
    }

    private void uploadImage() {
        // One id per uploaded image, so the count of ids is the index of the next image to send.
        String path = selectList.get(mBizAttachementIds.size()).getPath();
        mPresenter.uploadImage(path);
    }

    /**
     * 获取状态栏高度
     */
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If the resource is not
        // found the id is 0 and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that came back OK with this request code are used; a cancelled
        // picker leaves the previous selection.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The new list replaces the old one, so the grid and the next upload round both use
            // exactly what was picked this time.
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                Log.i("图片-----》", localMedia.getPath());
            }
            picAdapter.setList(selectList);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findScoreItem(ScoreEntity body) {
        // The total row is inflated and added before the item rows, which makes it child 0, the
        // row that getStarbarValues reads as the total score.
        View scoreView = View.inflate(this, R.layout.item_score_starbar_view, null);
        TextView mTotleScoreView = scoreView.findViewById(R.id.tv_score_content);
        mTotleScoreView.setText("总  分:");
        mScoreViewLay.addView(scoreView);
        mList = body.getBody().getDatas();
        addScoreView(mList);
    }

    @Override
    public void onErrorfindScoreItem(String msg) {
        Toast(msg);
    }

    @Override
    public void insertEvaluation(ResponseEntity response) {
        // Clears the loading state, shows the server's message and posts a Comment refresh event
        // on the default EventBus before the screen closes.
        mCommentCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast(response.getHead().getRespMsg());
        EventBus.getDefault().post(new MessageEvent("", "", Constant.Refresh.Comment));
        finish();
    }

    @Override
    public void onErrorInsertEvaluation(String msg) {
        mCommentCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast(msg);
    }

    @Override
    public void uploadFileSuccess(ImageEntity response) {
        // Wraps the returned attachment id and appends it, which moves the next-image index
        // forward. Calling submit then uploads the next image or, once all are done, sends the
        // evaluation.
        RequestEntity.ParamMapBean.BizAttachementBean bizAttachementBean = new RequestEntity.ParamMapBean.BizAttachementBean();
        bizAttachementBean.setBizAttachementId(response.getBody().getBody().getBizAttachementId());
        mBizAttachementIds.add(bizAttachementBean);
        submit();
    }

    @Override
    public void uploadFileFail(String msg) {
        // Ids of images already uploaded stay in the list until the next commit clears them, so a
        // retry starts again from the first image.
        mCommentCommitTV.setClickable(true);
        LoadDialog.cancleDialog();
        Toast("图片上传失败,请重新提交");
    }

    /**
     * 添加评分条目
     *
     * @param list 评分条目集合
     */
    private void addScoreView(List<ScoreEntity.BodyEntity.DatasEntity> list) {
        // Each item gets its own inflated star row labelled with its score text, in list order, so
        // row positions follow mList indexes shifted by one.
        for (int i = 0; i < list.size(); i++) {
            View scoreView = View.inflate(this, R.layout.item_score_starbar_view, null);
            TextView mScoreView = scoreView.findViewById(R.id.tv_score_content);
            mScoreView.setText("   " + list.get(i).getScoreContent());
            mScoreViewLay.addView(scoreView);
        }
    }

    /**
     * 获取星星的显示数量分数，第一项为总分
     */
    private void getStarbarValues() {
        mStarBarValues.clear();
        // Example: with 3 score items there are 4 rows. Row 0 sets cmprehensiveScore, and rows 1
        // to 3 become ScoreBeans carrying the ids of mList entries 0 to 2 with their star ratings.
        for (int i = 0; i < mScoreViewLay.getChildCount(); i++) {
            StarBarView mBarInfo = mScoreViewLay.getChildAt(i).findViewById(R.id.starbar_view);
            RequestEntity.ParamMapBean.ScoreBean bean = new RequestEntity.ParamMapBean.ScoreBean();
            if (i == 0) {
                cmprehensiveScore = mBarInfo.getStarRating();
            } else {
                bean.setScoreItemId(mList.get(i - 1).getScoreItemId());
                bean.setScore(mBarInfo.getStarRating());
                mStarBarValues.add(bean);
            }
        }
    }
}
