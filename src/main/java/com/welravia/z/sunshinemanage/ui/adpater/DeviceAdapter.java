/*
 * Lists devices by name and marks the row whose device number matches deviceNum as playing.
 * setDeviceNum moves that mark and redraws every row.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity, BaseViewHolder> {
    /**
     * Starts at "-1", so until setDeviceNum runs a row shows as playing only if its device number
     * equals that value.
     */
    private String deviceNum = "-1";

    public DeviceAdapter(int layoutId, @Nullable List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity item) {
        helper.setText(R.id.item_device_name,item.getDeviceName());
        // TextUtils.equals accepts nulls on either side, so a null device number matches only a
        // null deviceNum.
        helper.setVisible(R.id.item_device_playstate,TextUtils.equals(deviceNum, item.getDeviceNum()));
    }

    /**
     * 设置正在播放的设备编号
     */
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
        // A full refresh rebinds both the previously playing row and the new one.
        notifyDataSetChanged();
    }
}
