/*
 * Binds each merchant record into a card showing head image, name, safety grade, device count,
 * address and license. Images load through Glide with a default drawable as placeholder and error
 * image, plus a fallback path for records whose image path cannot be read.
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
 * 饭店详情
 *
 */
public class ShopDetailListAdapter extends BaseQuickAdapter<ShopEntity.BodyBean, BaseViewHolder> {


    public ShopDetailListAdapter(int layoutResId, List<ShopEntity.BodyBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity.BodyBean item) {
        ImageView itemImage = helper.getView(R.id.iv_store_img);
        TextView itemName = helper.getView(R.id.tv_store_name);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Any exception raised while building the request, such as getMerchantHeadImg() returning
        // null, is caught and the default drawable is loaded instead, so the rest of the row still
        // binds.
        try {
            Glide.with(mContext).load(item.getMerchantHeadImg().getFilePath())
                    .apply(options)
                    .into(itemImage);
        } catch (Exception e) {
            Glide.with(mContext).load(R.drawable.ic_error_defualt)
                    .apply(options).into(itemImage);

        }

        itemName.setText(item.getMerchantName());

        TextView tv_comment = helper.getView(R.id.tv_comment);
        TextView tv_divice_num = helper.getView(R.id.tv_device_num);
        // How the grade is rendered into the text view is left to StringUtils.gradeSelect.
        StringUtils.gradeSelect(tv_comment, item.getCurrSaftyGrade());
        // The device count gets a 台 suffix, e.g. 3 becomes "3台".
        tv_divice_num.setText(item.getDeviceTotalNum() + "台");

        TextView tv_store_address = helper.getView(R.id.tv_store_address);
        tv_store_address.setText(item.getDetailAddress());
        // A null or empty license shows 无 instead.
        helper.setText(R.id.tv_license, TextUtils.isEmpty(item.getLicense()) ? "无" : item.getLicense());

    }


}
