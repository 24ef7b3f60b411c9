/*
 * Supplies one text row per string in data to an AdapterView. The list is held by reference, so a
 * caller that changes it must call notifyDataSetChanged.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.R;

import java.util.List;

/**
 * 弹框下拉式菜单: the rows of the grade popup (A/B/C).
 */
public class PopAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<String> data;

    public PopAdapter2(Context context, List<String> data) {
        mContext = context;
        this.data = data;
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
        // The position doubles as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated anew and convertView is ignored, hence the suppressed ViewHolder
        // lint.
        convertView = View.inflate(mContext, R.layout.item_popwindow_txt2, null);
        TextView titleTv = convertView.findViewById(R.id.titleTv);
        titleTv.setText(data.get(position));
        return convertView;
    }
}
