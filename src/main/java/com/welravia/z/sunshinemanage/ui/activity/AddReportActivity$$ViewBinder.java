/*
 * Binds AddReportActivity's layout views to its fields, wires their events, and later clears those
 * fields. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. The back, save and level views forward clicks to onViewClicked, and the content
 * editor forwards each finished edit to editTextDetailChange. unbind sets every bound field back
 * to null so the target no longer holds the views.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

//Gen By butterKnife
public class AddReportActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.AddReportActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the source, and the quoted field text
        // is used in that error message.
        target.statusBarView =
                finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        View view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        // castView uses the same field text in its error if the view does not have the field's
        // type.
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.myAddReportName = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_name, "field 'myAddReportName'"), R.id.my_add_report_name, "field 'myAddReportName'");
        target.myAddReportNameTv = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_name_tv, "field 'myAddReportNameTv'"), R.id.my_add_report_name_tv, "field 'myAddReportNameTv'");
        target.myAddReportAddress = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_address, "field 'myAddReportAddress'"), R.id.my_add_report_address, "field 'myAddReportAddress'");
        target.myAddReportAddressTv = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_address_tv, "field 'myAddReportAddressTv'"), R.id.my_add_report_address_tv, "field 'myAddReportAddressTv'");
        target.myAddReportTitleEt = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_title_et, "field 'myAddReportTitleEt'"), R.id.my_add_report_title_et, "field 'myAddReportTitleEt'");
        // The content view is fetched once and used for both the field and the text watcher.
        View contentView = finder.findRequiredView(source, R.id.my_add_report_content_et, "field 'myAddReportContentEt' and method 'editTextDetailChange'");
        target.myAddReportContentEt = finder.castView(contentView, R.id.my_add_report_content_et, "field 'myAddReportContentEt'");
        ((TextView) contentView).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only afterTextChanged forwards, so the counter handler sees the final text after
            // each edit.
            @Override
            public void afterTextChanged(Editable editable) {
                target.editTextDetailChange(editable);
            }
        });
        target.myAddReportCountTv = finder.castView(finder.findRequiredView(source,
                R.id.my_add_report_count_tv, "field 'myAddReportCountTv'"), R.id.my_add_report_count_tv, "field 'myAddReportCountTv'");
        // The save view shares onViewClicked with the back and level views, and the handler tells
        // them apart by view id.
        View saveView = finder.findRequiredView(source, R.id.my_add_report_save_tv, "field 'myAddReportSaveTv' and method 'onViewClicked'");
        target.myAddReportSaveTv = finder.castView(saveView, R.id.my_add_report_save_tv, "field 'myAddReportSaveTv'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rvPicture = finder.castView(finder.findRequiredView(source,
                R.id.rv_picture, "field 'rvPicture'"), R.id.rv_picture, "field 'rvPicture'");
        View levelView = finder.findRequiredView(source, R.id.levelTv, "field 'levelTv' and method 'onViewClicked'");
        target.levelTv = finder.castView(levelView, R.id.levelTv, "field 'levelTv'");
        levelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay on the views; only the fields are cleared.
        target.statusBarView = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.myAddReportName = null;
        target.myAddReportNameTv = null;
        target.myAddReportAddress = null;
        target.myAddReportAddressTv = null;
        target.myAddReportTitleEt = null;
        target.myAddReportContentEt = null;
        target.myAddReportCountTv = null;
        target.myAddReportSaveTv = null;
        target.rvPicture = null;
        target.levelTv = null;
    }
}
