/*
 * Binds each alarm record to a list row: its description, its alarm time (or a fallback word when
 * the time is empty), and an image loaded from the record's scene value. One RequestOptions is
 * built in the constructor and reused by every convert call.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;

import java.util.List;

public class AlarmAdapter extends BaseQuickAdapter<AlarmEntity.BodyBean.DatasBean, BaseViewHolder> {
    private RequestOptions options;

    public AlarmAdapter(int layoutId, @Nullable List<AlarmEntity.BodyBean.DatasBean> data) {
        super(layoutId, data);
        // Skips both the memory and disk caches, so each bind fetches the scene image again; the
        // header drawable shows while loading and on failure.
        options = new RequestOptions()
                .placeholder(R.mipmap.header_zfx)
                .error(R.mipmap.header_zfx)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    protected void convert( BaseViewHolder helper, AlarmEntity.BodyBean.DatasBean item) {
        helper.setText(R.id.item_alarm_name,item.getDescription());
        // TextUtils.isEmpty treats both null and empty times as missing.
        helper.setText(R.id.item_alarm_time,TextUtils.isEmpty(item.getAlarmTime())?"无":item.getAlarmTime());
        ImageView iconIv = helper.getView(R.id.item_alarm_icon);

        Glide.with(mContext)
                .load(item.getScene())
                .apply(options)
                .into(iconIv);
    }
}
