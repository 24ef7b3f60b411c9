/*
 * Shows several kinds of dialog for one Context: a ProgressDialog loading box, a two-button
 * confirmation, an update dialog that downloads an APK with a progress bar, a policy dialog and a
 * single-image preview. Most builders store the shown MaterialDialog in mDialog, so dismiss(), the
 * cancel buttons and the download callbacks act on the one opened last. The update dialogs pass a
 * DownloadApkListener to AppInnerDownLoder. Its callbacks drive the bar: setMax sets the range,
 * onProgress moves it, onFinish closes the dialog and onError brings the buttons back.
 */
package com.welravia.z.sunshinemanage.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.listener.DownloadApkListener;
import com.welravia.z.sunshinemanage.ui.model.AppVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.utils.AppInnerDownLoder;
import com.welravia.z.sunshinemanage.utils.UIUtils;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class CustomDialog {
    /**
     * Set only by show() with DIALOG_TEXT. Each such call replaces it, so setLoadText,
     * setTextByProgress and dismiss() reach only the newest box.
     */
    protected ProgressDialog progress;
    public boolean isShow;
    private TextView contentTV;
    public Context mContext;
    /**
     * Overwritten by updateDialog, updatesDialog, showAgreePolicyDialog and showPicPreView, so
     * dismiss(), cancel buttons, download callbacks and preview taps all act on whichever of these
     * was opened last.
     */
    public MaterialDialog mDialog;
    public SubmitOnclickListener submitOnclickListener;
    /**
     * Written by showPicPreView and by each PicViewAdapter constructor; the last writer decides
     * how later image loads are styled.
     */
    private RequestOptions options;

    public CustomDialog(Context context) {
        mContext = context;
    }


    //显示加载框
    public void show(DialogType type, int id) {
        // Only DIALOG_TEXT builds a box; DIALOG_LOAD and DIALOG_DOWNLOAD return without showing
        // anything. The id is a string resource resolved through UIUtils.getString.
        if (type == DialogType.DIALOG_TEXT) {
            progress = new ProgressDialog(mContext);
            progress.setMessage(UIUtils.getString(id));
            progress.show();
        }
    }

    //设置加载框内容
    public void setLoadText(int id) {
        // Before any show(DIALOG_TEXT, ...) the field is null and this call does nothing.
        if (progress != null) {
            progress.setMessage(UIUtils.getString(id));
        }
    }

    public void setTextByProgress(String message) {
        // Unlike setLoadText there is no null check, so a prior show(DIALOG_TEXT, ...) is
        // required.
        progress.setMessage(message);
    }

    /**
     * The dialog built here is not kept in mDialog, so dismiss() does not reach it.
     */
    public void showAction(String negativeText, String positiveText, String content, String title, SubmitOnclickListener submitOnclickListener) {
        this.submitOnclickListener = submitOnclickListener;
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button calls back. The name resolves to the method
                        // parameter, which shadows the field, so a later addSubmitOnclickListener
                        // does not change this dialog's listener.
                        if (which == DialogAction.POSITIVE) {
                            if (submitOnclickListener != null) {
                                submitOnclickListener.onClick();
                            }
                        }

                    }
                }).show();
    }

    /**
     * MaterialDialog更新版本Dialog
     */
    public void updateDialog(AppVersionEntity appVersionEntity) {
        // Outside taps do not close it, so the user must pick a button; the false argument keeps
        // the layout out of a scroll wrapper.
        mDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_update, false)
                .canceledOnTouchOutside(false)
                .show();

        View customView = mDialog.getCustomView();
        TextView updatTitle = customView.findViewById(R.id.update_title);
        TextView updateContent = customView.findViewById(R.id.update_content);
        LinearLayout btnLL = customView.findViewById(R.id.update_btn_ll);
        Button sureBtn = customView.findViewById(R.id.update_sure);
        Button cancelBtn = customView.findViewById(R.id.update_cancle);
        final ProgressBar progressBar = customView.findViewById(R.id.update_progressbar);

        // A version of 2.1 gives a title ending in V2.1, and a null version would give Vnull; a
        // null remark is replaced with an empty string.
        updatTitle.setText("发现新版本V" + appVersionEntity.getBody().getVersion());
        updateContent.setText(appVersionEntity.getBody().getRemark() == null ?
                "" : appVersionEntity.getBody().getRemark());
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stay hidden while the download runs; a failed download shows them
                // again.
                btnLL.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The URL and APK name are read when the button is clicked, from the entity passed
                // in.
                String appUrl = appVersionEntity.getBody().getApkDownloadUrl();
                Log.e("downURL", "onClick: " + appUrl);


                // Progress values are placed against whatever max setMax supplied, so both must
                // use the same unit: a max of 2048 and a progress of 1024 shows the bar half full.
                AppInnerDownLoder.downLoadApk(mContext, appUrl, appVersionEntity.getBody().getApkName()
                        , new DownloadApkListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int downProgress) {

                                Log.e("cdj", "下载进度1：" + downProgress);
                                progressBar.setProgress(downProgress);

                            }

                            @Override
                            public void onFinish(String apkPath) {
                                // The dialog closes only on a finished download. Cancel is not
                                // reachable while the buttons are hidden.
                                mDialog.dismiss();
                            }

                            @Override
                            public void onError(String message) {
                                Log.e("cdj", "下载出错了：" + message);
                                // Restores the buttons so the user can retry the download or
                                // cancel.
                                progressBar.setVisibility(View.GONE);
                                btnLL.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void setMax(int length) {
                                progressBar.setMax(length);
                            }
                        });


            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without starting any download.
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same layout and flow as updateDialog. The version, description and URL come from
     * getUpdateMsg(), and the downloader gets a fixed APK name instead of one from the entity.
     */
    public void updatesDialog(AppsVersionEntity appVersionEntity) {
        mDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_update, false)
                .canceledOnTouchOutside(false)
                .show();

        View customView = mDialog.getCustomView();
        TextView updatTitle = customView.findViewById(R.id.update_title);
        TextView updateContent = customView.findViewById(R.id.update_content);
        LinearLayout btnLL = customView.findViewById(R.id.update_btn_ll);
        Button sureBtn = customView.findViewById(R.id.update_sure);
        Button cancelBtn = customView.findViewById(R.id.update_cancle);
        final ProgressBar progressBar = customView.findViewById(R.id.update_progressbar);

        updatTitle.setText("发现新版本V" + appVersionEntity.getUpdateMsg().getVersionNumber());
        updateContent.setText(appVersionEntity.getUpdateMsg().getUpdateDescription() == null ?
                "" : appVersionEntity.getUpdateMsg().getUpdateDescription());
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the buttons while downloading; onError below shows them again and onFinish
                // closes the dialog.
                btnLL.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                String appUrl = appVersionEntity.getUpdateMsg().getUpdateAddress();
                Log.e("downURL", "onClick: " + appUrl);
                AppInnerDownLoder.downLoadApk(mContext, appUrl, "明厨亮灶"
                        , new DownloadApkListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int downProgress) {

                                Log.e("cdj", "下载进度1：" + downProgress);
                                progressBar.setProgress(downProgress);

                            }

                            @Override
                            public void onFinish(String apkPath) {
                                mDialog.dismiss();
                            }

                            @Override
                            public void onError(String message) {
                                Log.e("cdj", "下载出错了：" + message);
                                progressBar.setVisibility(View.GONE);
                                btnLL.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void setMax(int length) {
                                progressBar.setMax(length);
                            }
                        });
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void dismiss() {
        // Each check skips a dialog that was never created or is already closed, so repeated
        // calls, or a call before any dialog exists, do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Callback run by the positive button of a showAction dialog.
     */
    public interface SubmitOnclickListener {
        void onClick();
    }

    //点击监听
    public void addSubmitOnclickListener(SubmitOnclickListener onclickListener) {
        // Only stores the field; a showAction dialog already on screen keeps the listener it was
        // given.
        this.submitOnclickListener = onclickListener;
    }

    public enum DialogType {
        DIALOG_LOAD,//加载框
        DIALOG_TEXT,
        DIALOG_DOWNLOAD
    }

    /**
     * 弹出同意隐私政策弹框
     */
    public void showAgreePolicyDialog() {
        // Closes on an outside tap; no listeners are attached here.
        mDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_agree_policy, false)
                .canceledOnTouchOutside(true)
                .show();
    }

    /**
     * 图片预览
     */
    public void showPicPreView(List<String> pics, List<String> titles, int pos) {
        // The placeholder shows while the image loads and the error drawable if loading fails;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_pic_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_picpre, false)
                .canceledOnTouchOutside(true)
                .show();

        View customView = mDialog.getCustomView();
        PhotoView mPicIV = customView.findViewById(R.id.dialog_picpre_icon);

        // Only the first picture and first title are shown, so both lists need at least one
        // element or get(0) throws IndexOutOfBoundsException.
        Glide.with(mContext).load(pics.get(0)).apply(options).into(mPicIV);
        TextView mTypeTV = customView.findViewById(R.id.dialog_picpre_type);
        mTypeTV.setText(titles.get(0));
    }

    /**
     * Pager adapter with one image per page; tapping any page dismisses mDialog.
     */
    class PicViewAdapter extends PagerAdapter {

        List<String> pics;

        public PicViewAdapter(List<String> pics) {
            this.pics = pics;
            // Assigns the enclosing class's options field, not one of its own. instantiateItem
            // reads that shared field, so a later showPicPreView call changes what new pages load
            // with.
            options = new RequestOptions()
                    .placeholder(R.drawable.ic_error_defualt)
                    .error(R.drawable.ic_pic_error)
                    .centerCrop()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView. It is added to the container here and removed
            // again in destroyItem.
            ImageView imageView = new ImageView(mContext);
            Glide.with(mContext).load(pics.get(position)).apply(options).into(imageView);
            //图片点击监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
