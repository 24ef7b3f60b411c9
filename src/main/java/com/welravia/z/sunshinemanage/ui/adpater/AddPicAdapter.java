/*
 * Backs a grid of picked local media: getCount sizes the grid from the held list, getView fills
 * each cell and wires its clicks, and isShowAddItem picks out the add tile. setList stores the
 * caller's list by reference, so the caller and the adapter share one list. The delete button
 * removes from that shared list and redraws the grid. Tapping the add tile calls the owner through
 * onAddPicClickListener, which can then hand in a new list through setList.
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

/**
 * Grid of picked images followed by one add tile while fewer than selectMax (6) images are held.
 */
public class AddPicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty so getCount works before setList is called.
     */
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * Cap on held images; once the list reaches this count, getCount drops the add tile.
     */
    private int selectMax = 6;

    public AddPicAdapter(Context context,onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnAddPicClickListener=onAddPicClickListener;
    }

    /**
     * Keeps the caller's list itself and does not redraw, so the caller must call
     * notifyDataSetChanged after swapping lists.
     */
    public void setList(List<LocalMedia> list) {
        images = list;
    }


    @Override
    public int getCount() {
        // One extra cell for the add tile: 4 images give 5 cells, with the tile at position 4. 6
        // images give 6 cells and no tile.
        if(images.size() < selectMax){
            return images.size() + 1;
        }else{
            return images.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the image count, such as the add tile, return null instead of
        // throwing.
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
        // The delete and image listeners below are set again on every bind, so a recycled cell
        // acts on its new position.
        if(convertView==null){
            convertView= View.inflate(mContext, R.layout.item_publish_pic,null);
        }
        final ImageView picIv= convertView.findViewById(R.id.picIv);
        ImageView deletIv= convertView.findViewById(R.id.deletIv);
        // Removes by the position captured at bind time, then rebinds the grid; deleting one of 6
        // images leaves 5, so the add tile returns.
        deletIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                images.remove(position);
                notifyDataSetChanged();
            }
        });
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the last cell under the cap is the add tile: with 2 images getCount is 3,
                // so position 2 fires the callback and positions 0 and 1 do nothing.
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

        // With 3 images the cell at position 3 equals the image count, so it shows the upload icon
        // and hides the delete button.
        if(isShowAddItem(position)){   //添加
            deletIv.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(R.mipmap.ic_upload_img)
                    .into(picIv);
        }else{
            deletIv.setVisibility(View.VISIBLE);
            LocalMedia media = images.get(position);
            String pictureType = media.getMimeType();
            String path = media.getPath();
            int mimeType = PictureMimeType.isPictureType(media.getPictureType());
            // Centre-crops the image into the cell, shows a colour placeholder while loading, and
            // caches both source and transformed images on disk.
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
     * A null list counts as size 0, so position 0 becomes the add tile.
     */
    private boolean isShowAddItem(int position) {
        int size = images == null ? 0 : images.size();
        return position == size;
    }
}
