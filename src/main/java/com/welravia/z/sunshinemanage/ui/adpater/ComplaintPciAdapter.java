/*
 * Shows complaint attachment images in a list, one row per attachment, loading each file path into
 * the row's icon with Glide. The options are built once and shared by every bind.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;

import java.util.List;

public class ComplaintPciAdapter extends BaseQuickAdapter<ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean, BaseViewHolder> {
    private RequestOptions options;

    public ComplaintPciAdapter(int layoutId, @Nullable List<ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean> data) {
        super(layoutId, data);
        // Disk caching is off but memory caching stays on, unlike the complaint list rows; the
        // default error drawable covers both loading and failure.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    protected void convert( BaseViewHolder helper, ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean item) {
        ImageView iconIv = helper.getView(R.id.complaint_item_icon);

        Glide.with(mContext)
                .load(item.getFilePath())
                .apply(options)
                .into(iconIv);
        Log.e("eeee","111");

    }
}
