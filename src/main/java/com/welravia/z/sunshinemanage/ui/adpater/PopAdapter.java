/*
 * Backs a drop-down list of plain strings in which one row can be highlighted. setKey stores the
 * highlighted position and triggers a rebind; getView then colours that row with the accent colour
 * and every other row black.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹框下拉式菜单
 *
 */
public class PopAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> data = new ArrayList<String>();
    /**
     * -1 matches no position, so nothing is highlighted until setKey is called.
     */
    private int index = -1;

    public PopAdapter(Context context, List<String> data) {
        mContext = context;
        // The caller's list is kept by reference, replacing the empty default list.
        this.data = data;
    }

    public void setKey(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, which is what the
        // ViewHolder lint suppression above covers.
        convertView = View.inflate(mContext, R.layout.item_popwindow_txt, null);


        TextView titleTv = convertView.findViewById(R.id.titleTv);
        titleTv.setText(data.get(position));
        //设置被选中条目文字颜色改变
        if (position == index) {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;
    }

}
