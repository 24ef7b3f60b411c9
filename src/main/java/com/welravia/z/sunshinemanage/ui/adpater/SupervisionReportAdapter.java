/*
 * Lists supervision reports with merchant name, title, time and a safety grade label, and opens
 * the full report on tap. convert maps the grade code to a label and attaches a click listener
 * that starts ShowReportActivity with the row's report id.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.ShowReportActivity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;

import java.util.List;

public class SupervisionReportAdapter extends BaseQuickAdapter<SearchReportEntity.BodyBean, BaseViewHolder> {
    public SupervisionReportAdapter(int layoutResId, @Nullable List<SearchReportEntity.BodyBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchReportEntity.BodyBean item) {
        Log.e(TAG, "convert: " + item.getMercahantName());
        final LinearLayout layout = helper.getView(R.id.ll_supervision);
        final TextView titler = helper.getView(R.id.item_report_titler);
        final TextView time = helper.getView(R.id.item_rpt_time);
        final TextView grade = helper.getView(R.id.item_rpt_grade);
        final TextView txt = helper.getView(R.id.tv_report_text);

        titler.setText(item.getMercahantName());
        txt.setText(item.getReportTitle());
        time.setText(item.getReportTime());
        // Codes "1", "2" and "3" map to grades A, B and C; any other value, null included, shows
        // the no-grade label. Writing the comparison as "1".equals(...) keeps a null code from
        // throwing.
        String gradeTxt = item.getSafetyGrade();
        if ("1".equals(gradeTxt)) {
            grade.setText("评定等级A");
        } else if ("2".equals(gradeTxt)) {
            grade.setText("评定等级B");
        } else if ("3".equals(gradeTxt)) {
            grade.setText("评定等级C");
        } else {
            grade.setText("评定等级无");
        }


        // The listener is replaced on each bind, so a recycled row always opens the report of the
        // item it currently shows, passed under the "ReportId" extra.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowReportActivity.class);
                intent.putExtra("ReportId", item.getReportId());
                mContext.startActivity(intent);
            }
        });


    }
}
