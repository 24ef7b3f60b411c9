/*
 * Binds merchant records into list rows in one of two forms, chosen once at construction. Every
 * row gets the head image and name; the non-premium form also fills grade, device count, address
 * and license, with the same fallbacks as the detail card.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.utils.StringUtils;

import java.util.List;

/**
 * 饭店列表
 *
 */
public class ShopListAdapter extends BaseQuickAdapter<ShopEntity.BodyBean, BaseViewHolder> {


    /**
     * Fixed for the adapter's lifetime; no setter changes it, so all rows of one adapter use the
     * same form.
     */
    private boolean isPremium;

    public ShopListAdapter(int layoutResId, List<ShopEntity.BodyBean> datas, boolean isPremium) {
        super(layoutResId, datas);
        this.isPremium = isPremium;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity.BodyBean item) {
        ImageView itemImage = helper.getView(R.id.item_shop_icon);
        TextView itemName = helper.getView(R.id.titleTv);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // A null head image, or any other exception while starting the load, is caught and
        // replaced by the default drawable.
        try {
            Glide.with(mContext).load(item.getMerchantHeadImg().getFilePath())
                    .apply(options)
                    .into(itemImage);
        } catch (Exception e) {
            Glide.with(mContext).load(R.drawable.ic_error_defualt)
                    .apply(options).into(itemImage);

        }

        itemName.setText(item.getMerchantName());

        // In premium mode the grade, count, address and license views are not touched, so they
        // keep whatever the layout defines.
        if (!isPremium) {

            TextView tv_comment = helper.getView(R.id.num_evaluation);
            TextView tv_ipc_count = helper.getView(R.id.ipc_count);
            StringUtils.gradeSelect(tv_comment, item.getCurrSaftyGrade());
            tv_ipc_count.setText(item.getDeviceTotalNum() + "台");
            TextView item_shop_address = helper.getView(R.id.item_shop_address);
            item_shop_address.setText(item.getDetailAddress());
            // TextUtils.isEmpty covers both null and "", e.g. a null license shows 无.
            helper.setText(R.id.item_shop_license_tv, TextUtils.isEmpty(item.getLicense()) ? "无" : item.getLicense());
        }

    }


}
