/*
 * Displays images whose items are strings handed straight to Glide as the image source, with one
 * default drawable shown while loading and on failure.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;

import java.util.List;

/**
 * 资质图片adapter
 *
 */

public class QualificationPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public QualificationPhotosAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView picIV = helper.getView(R.id.picIv);
        // Disk caching is disabled, so each bind fetches the source again; the options are rebuilt
        // on every bind with the same settings.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item)
                .apply(options)
                .into(picIV);
    }
}
