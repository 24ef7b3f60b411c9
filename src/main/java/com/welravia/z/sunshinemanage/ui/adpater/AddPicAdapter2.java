/*
 * Backs the same picked-media grid as the six-slot adapter, but it is capped at three images and
 * uses a different add icon. getCount, getView and isShowAddItem all read the images list that
 * setList stores by reference. The add tile follows the last image only while fewer than selectMax
 * are held. Delete buttons remove from the shared list and redraw the grid, and the add tile calls
 * back through onAddPicClickListener.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddPicAdapter2 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * With a cap of 3, holding 0 to 2 images gives one extra cell, and holding 3 gives exactly 3
     * cells and no add tile.
     */
    private int selectMax = 3;

    public AddPicAdapter2(Context context,onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnAddPicClickListener=onAddPicClickListener;
    }

    /**
     * Stores the caller's list itself, so edits made by either side are seen by both; the grid
     * redraws only when notifyDataSetChanged runs.
     */
    public void setList(List<LocalMedia> list) {
        images = list;
    }


    @Override
    public int getCount() {
        if(images.size() < selectMax){
            return images.size() + 1;
        }else{
            return images.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Indices at or past the image count, such as the add tile, return null.
        if(images != null && i < images.size()){
            return images.get(i);
        }else{
            return  null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The delete and image listeners are attached again on each bind, so a reused cell acts on
        // its current position.
        if(convertView==null){
            convertView= View.inflate(mContext, R.layout.item_publish_pic,null);
        }
        final ImageView picIv= convertView.findViewById(R.id.picIv);
        ImageView deletIv= convertView.findViewById(R.id.deletIv);
        deletIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when no images are held; otherwise it drops the captured index and
                // rebinds the grid.
                if(images.size()>0){
                    images.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 1 image getCount is 2, so only position 1, the add tile, fires
                // onAddPicClick.
                if(images.size()<selectMax&&position == getCount() -1){
                    mOnAddPicClickListener.onAddPicClick();
                }
            }
        });
        if(mItemClickListener!=null){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position,view);
                }
            });
        }

        // A position equal to the image count is the add tile: with 2 images, position 2 shows the
        // add icon with no delete button.
        if(isShowAddItem(position)){   //添加
            deletIv.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.drawable.add_av_icon)
                    .into(picIv);
        }else{
            deletIv.setVisibility(View.VISIBLE);
            LocalMedia media = images.get(position);
            String pictureType = media.getMimeType();
            String path = media.getPath();
            int mimeType = PictureMimeType.isPictureType(media.getPictureType());
            // Centre-crops the picked file with a colour placeholder and full disk caching.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(path)
                    .apply(options)
                    .into(picIv);
        }
        return convertView;
    }


    public interface onAddPicClickListener {
        void onAddPicClick();
    }


    protected OnItemClickListener mItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position , View view);
    }



    /**
     * A null list counts as size 0.
     */
    private boolean isShowAddItem(int position) {
        int size = images == null ? 0 : images.size();
        return position == size;
    }
}
