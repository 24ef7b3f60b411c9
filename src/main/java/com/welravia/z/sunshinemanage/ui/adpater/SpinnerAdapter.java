/*
 * Feeds a spinner with merchant records, showing each one's merchant name in an item_spinner row.
 * getItem returns the whole record, not just the name.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频监控飞店spinner
 *
 */
public class SpinnerAdapter extends BaseAdapter {

    private List<SpinnerEntity.BodyBean> datas;

    private Context mContext;

    public SpinnerAdapter(Context context, List<SpinnerEntity.BodyBean> datas) {
        super();
        this.mContext = context;
        // A null or empty list is swapped for a new empty list; in the empty case the caller's
        // list is detached, so items later added to it do not reach this adapter.
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<>();
        }
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with a null parent on each call; convertView is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
        if (view != null) {
            TextView content = view.findViewById(R.id.spinner_content);
            content.setText(datas.get(position).getMerchantName());
        }
        return view;
    }

}
