/*
 * Builds a RecyclerView menu from two parallel arrays, text labels and a TypedArray of image
 * resources, both indexed by position. The item count comes from the label array alone, and
 * tapping a row opens SelfDetailAcitvity with that row's position as the "Id" extra.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.SelfDetailAcitvity;

public class UsInfoAdapter extends RecyclerView.Adapter<UsInfoAdapter.VH> {

    private Context mContext;
    private String[] text;
    private View itemView;
    TypedArray mipmap;

    public UsInfoAdapter(Context context, String[] text,TypedArray mipmap) {
        this.mContext = context;
        this.mipmap =mipmap;
        // Reads index 0, so the TypedArray must be non-null when the adapter is created.
        Log.e("mipmap", "UsInfoAdapter: "+mipmap.getResourceId(0,0) );
        this.text = text;
    }

    @NonNull
    @Override
    public  VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       itemView = LayoutInflater.from(mContext).inflate(R.layout.item_usinfo, parent, false);
        VH vh = new VH(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.tv_text.setText(text[position]);
        // The icon array needs at least as many entries as the label array, since positions run up
        // to text.length - 1.
        holder.img.setImageResource(mipmap.getResourceId(position,0));
        Log.e("tv_text", "getView: "+holder.tv_text.getText().toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelfDetailAcitvity.class);
                // The position captured at bind time is the index into both arrays, e.g. the third
                // row sends 2.
                intent.putExtra("Id", position);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return text.length;
    }


    class VH extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView img;

        private VH(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text_usinfo);
            img = itemView.findViewById(R.id.im_ico_usinfo);

        }
    }
}
