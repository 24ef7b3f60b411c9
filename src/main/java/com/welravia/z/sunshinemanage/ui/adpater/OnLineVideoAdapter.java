/*
 * Shows one row per playable device: a cover image read from a per-device JPEG on external
 * storage, the device name, and a play icon. setDeviceNum records which device is currently
 * selected and rebinds every row, so convert can hide the play icon on just that row.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;

import java.util.List;

public class OnLineVideoAdapter extends BaseQuickAdapter<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity, BaseViewHolder> {


    private String deviceNum;
    /**
     * Cover files are looked up as root + device number + ".jpg"; device number "A1" resolves to
     * .../sunshinemanage/conver/A1.jpg.
     */
    private String root = Environment.getExternalStorageDirectory().toString() + "/sunshinemanage/conver/";
    /**
     * Memory and disk caching are both off, so each bind reads the file again and a cover
     * rewritten at the same path appears on the next rebind.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.video_img)
            .error(R.mipmap.video_img)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    public OnLineVideoAdapter(int layoutResId, @Nullable List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity> data) {
        super(layoutResId, data);
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
        Log.e(TAG, "setDeviceNum: " + this.deviceNum);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity item) {
        ImageView iv_conver = helper.getView(R.id.converIv);
        Log.e(TAG, "convert: " + item.getDeviceNum());
        Glide.with(mContext).load(root + item.getDeviceNum() + ".jpg").apply(options).into(iv_conver);

        helper.setText(R.id.nameTv, item.getDeviceName());
        // The play icon shows on every row while no device is selected; once one is selected, only
        // the row whose device number equals it hides the icon.
        if (TextUtils.isEmpty(deviceNum) || !deviceNum.equals(item.getDeviceNum())) {
            helper.getView(R.id.playIv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.playIv).setVisibility(View.GONE);
        }


    }
}
