/*
 * Lists the top merchants by violations: each row shows a rank icon, the merchant node name, the
 * total alarm count and four per-category counts. Numbers go through String.valueOf before
 * setText, since a bare int there would be read as a string resource id.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;

import java.util.List;

public class StatisticViolateAdapter extends BaseQuickAdapter<StatisticViolationEntity.BodyBeanXXX.AlarmMerchantTopVmsBean.BodyBean, BaseViewHolder> {

    public StatisticViolateAdapter(int layoutResId, @Nullable List<StatisticViolationEntity.BodyBeanXXX.AlarmMerchantTopVmsBean.BodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticViolationEntity.BodyBeanXXX.AlarmMerchantTopVmsBean.BodyBean item) {
        helper.setImageDrawable(R.id.item_top_order, getOrderDrawable(item.getOrder()));

        helper.setText(R.id.item_top_name,item.getMerchantNodeName());
        helper.setText(R.id.item_top_alramtimes, String.valueOf(item.getAlarmTimes()));
        helper.setText(R.id.item_top_cap, String.valueOf(item.getWithoutChefHat()));
        helper.setText(R.id.item_top_cloth, String.valueOf(item.getImproperDress()));
        helper.setText(R.id.item_top_forbid, String.valueOf(item.getEnterForbiddenArea()));
        helper.setText(R.id.item_top_good, String.valueOf(item.getIllegalPossession()));

    }

    /**
     * Orders 1 to 4 pick their own icons; every other value, including 0, 5 and negatives, keeps
     * the ic_top5 default. For example, order 3 gives ic_top3 and order 7 gives ic_top5.
     */
    private Drawable getOrderDrawable(int order) {
        int res = R.mipmap.ic_top5;
        switch (order) {
            case 1:
                res = R.mipmap.ic_top1;
                break;
            case 2:
                res = R.mipmap.ic_top2;
                break;
            case 3:
                res = R.mipmap.ic_top3;
                break;
            case 4:
                res = R.mipmap.ic_top4;
                break;
        }
        return mContext.getResources().getDrawable(res);
    }
}
