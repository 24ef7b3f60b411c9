/*
 * Shows user reviews: an avatar loaded with Glide into a circular image view, the nickname, review
 * time, an overall-score rating bar and the comment text.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.annotation.Nullable;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.widget.CircleImageView;

import java.util.List;

public class UserCommentAdapter extends BaseQuickAdapter<CommentEntity.BodyEntity.DatasEntity, BaseViewHolder> {

    public UserCommentAdapter(int layoutResId, @Nullable List<CommentEntity.BodyEntity.DatasEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.BodyEntity.DatasEntity item) {
        CircleImageView imageView = helper.getView(R.id.headerIv);

        // One default drawable serves as both placeholder and error image, and with no disk cache
        // the avatar is fetched again on each bind.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(item.getHeadurl())
                .apply(options)
                .into(imageView);

        helper.setText(R.id.nickNameTv, item.getNickName());
        helper.setText(R.id.timeTv, item.getEvalutionTime());

        RatingBar rating_bar = helper.getView(R.id.rating_bar);
        // Scores above 5 are clamped to 5.0 and others pass through as float, e.g. 7 becomes 5.0
        // and 3 stays 3.0; values below zero are not adjusted here.
        if(item.getOverallScore() > 5){
            rating_bar.setRating(5.0f);
        }else {
            rating_bar.setRating((float) item.getOverallScore());
        }

        helper.setText(R.id.contentTv, item.getCommnet());

    }
}
