/*
 * Binds check records to rows: the merchant name, the sample name, the check number after a fixed
 * label, and an icon chosen from the check result.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.MinTianEntity;

import java.util.List;

public class MinTianAdapter extends BaseQuickAdapter<MinTianEntity.BodyBean.DatasBean, BaseViewHolder> {

    public MinTianAdapter(int layoutId, @Nullable List<MinTianEntity.BodyBean.DatasBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  MinTianEntity.BodyBean.DatasBean item) {
        helper.setText(R.id.item_mintian_body_name,item.getMerchantNodeName());
        helper.setText(R.id.item_mintian_sample_name,item.getSampleName());
        helper.setText(R.id.item_mintian_no,"批号: "+item.getCheckNo());
        // Only an exact string match with the pass word picks the success icon; any other result,
        // including a different spelling, gets the failure icon.
        if(item.getCheckResult().equals("合格")){
            helper.setImageDrawable(R.id.item_mintian_icon,mContext.getResources().getDrawable(R.mipmap.ic_mintian_success));
        }else{
            helper.setImageDrawable(R.id.item_mintian_icon,mContext.getResources().getDrawable(R.mipmap.ic_mintian_failer));
        }

    }
}
