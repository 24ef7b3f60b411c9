/*
 * Binds complaint records to list rows: the content, merchant name, complaint time, a status label
 * styled by StringUtils.complaintStatusSelect, and a thumbnail from the first head-portrait
 * attachment. The detail view is registered as a child click target, so taps on it reach the
 * owner's BaseQuickAdapter child-click listener with the row position. Every image load uses the
 * RequestOptions built once in the constructor.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.utils.StringUtils;

import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<ComplaintEntity.BodyBean.DatasBean, BaseViewHolder> {
    private RequestOptions options;

    public ComplaintAdapter(int layoutId, @Nullable List<ComplaintEntity.BodyBean.DatasBean> data) {
        super(layoutId, data);
        // With no memory or disk caching, thumbnails reload on every bind; the default error
        // drawable serves as both placeholder and failure image.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    protected void convert( BaseViewHolder helper, ComplaintEntity.BodyBean.DatasBean item) {
        TextView nameTv = helper.getView(R.id.item_complaint_name);
        TextView statusTv = helper.getView(R.id.item_complaint_status);
        ImageView iconIv = helper.getView(R.id.item_complaint_icon);
        TextView contentTv = helper.getView(R.id.item_complaint_content);

        //设置内容
        contentTv.setText(item.getComplaintContent());

        nameTv.setText(item.getMerchantNodeName());
        StringUtils.complaintStatusSelect(statusTv,item.getDealStatus());
        // Registers the detail view so the owning screen gets taps on it, with this row's
        // position, through the child click callback.
        helper.addOnClickListener(R.id.item_complaint_detail);
        List<ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean> bizAttachmentHeadPortrait = item.getBizAttachmentHeadPortrait();
        //设置投诉时间
        helper.setText(R.id.item_complaint_time,item.getComplaintTime());

        // A null or empty attachment list loads the default drawable directly, so a recycled row
        // never keeps the previous row's thumbnail.
        if(bizAttachmentHeadPortrait == null || bizAttachmentHeadPortrait.size() == 0){
            Glide.with(mContext)
                    .load(R.drawable.ic_error_defualt)
                    .apply(options)
                    .into(iconIv);
        }else{
            // Only the first attachment is shown; any further entries are not used here.
            ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean bizAttachmentHeadPortraitBean = bizAttachmentHeadPortrait.get(0);
            String filePath = bizAttachmentHeadPortraitBean.getFilePath();

            Glide.with(mContext)
                    .load(filePath)
                    .apply(options)
                    .into(iconIv);
        }
    }
}
