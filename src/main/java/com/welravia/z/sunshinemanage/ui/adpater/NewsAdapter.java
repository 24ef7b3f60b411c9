/*
 * Binds news records to rows with the title, content, creation time and a thumbnail. Tapping the
 * row layout opens NewsDetailActivity with the record's foodSafeInfoId. The thumbnail comes from
 * the first image attachment, and the placeholder and error drawables in the options stand in
 * while it loads or when it fails.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.NewsDetailActivity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity.BodyBean.DatasBean, BaseViewHolder> {

    public NewsAdapter(int layoutId, @Nullable List<NewsEntity.BodyBean.DatasBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, NewsEntity.BodyBean.DatasBean item) {
        TextView titleTv = helper.getView(R.id.item_news_title);
        TextView contentTv = helper.getView(R.id.item_news_content);
        TextView timeTv = helper.getView(R.id.item_news_time);
        ImageView iconIv = helper.getView(R.id.item_news_icon);
        LinearLayout ll = helper.getView(R.id.item_news_ll);


        titleTv.setText(item.getTitle());
        contentTv.setText(item.getContent());
        timeTv.setText(item.getCreatetime());

        // These options are rebuilt on every bind; disk caching is off while memory caching stays
        // on.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        String imgUrl = "";
        // Only the attachment list's first entry supplies the image; a missing or empty list
        // leaves imgUrl as initialised.
        if(item.getBizAttachmentImg() != null && item.getBizAttachmentImg().size() != 0){
            imgUrl = item.getBizAttachmentImg().get(0).getFilePath();
        }

        Glide.with(mContext)
                .load(imgUrl)
                .apply(options)
                .into(iconIv);

        // The listener captures this bind's item and is replaced on each bind, so a recycled row
        // opens the news it currently shows.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("foodSafeInfoId",item.getFoodSafeInfoId());
                mContext.startActivity(intent);
            }
        });
    }
}
