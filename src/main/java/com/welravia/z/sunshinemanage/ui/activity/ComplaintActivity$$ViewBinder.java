/*
 * Connects each view in the complaint layout to its field on a ComplaintActivity and routes its
 * click and text-change callbacks back into that activity. bind looks up each view by id through
 * the finder, casts it to the field's type and attaches any listener. findRequiredView fails when
 * a view is missing from the layout. unbind clears the same ten fields. bind must run after the
 * layout is inflated and before the activity reads any of these fields.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // statusBarView is declared as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.statusBarView = view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'mBackTV' and method 'onViewClicked'");
        target.mBackTV = finder.castView(view, R.id.tv_back, "field 'mBackTV'");
        // The back and commit views share one handler, onViewClicked, which tells them apart by
        // view id. DebouncingOnClickListener ignores clicks that follow too quickly on one already
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_store_img, "field 'mStoreImgIV'");
        target.mStoreImgIV = finder.castView(view, R.id.iv_store_img, "field 'mStoreImgIV'");
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mStoreNameTV'");
        target.mStoreNameTV = finder.castView(view, R.id.tv_store_name, "field 'mStoreNameTV'");
        view = finder.findRequiredView(source, R.id.tv_complaint_commit, "field 'mComplaintCommitTV' and method 'onViewClicked'");
        target.mComplaintCommitTV = finder.castView(view, R.id.tv_complaint_commit, "field 'mComplaintCommitTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_name, "field 'mNameT'");
        target.mNameT = finder.castView(view, R.id.et_name, "field 'mNameT'");
        view = finder.findRequiredView(source, R.id.et_contact, "field 'mContactET'");
        target.mContactET = finder.castView(view, R.id.et_contact, "field 'mContactET'");
        // The detail field keeps its view so a TextWatcher can be attached. The watcher is
        // attached after the field is assigned, so the activity's counter views already exist by
        // the time the first edit arrives.
        view = finder.findRequiredView(source, R.id.id_editor_detail, "field 'mEditorDetailET' and method 'editTextDetailChange'");
        target.mEditorDetailET = finder.castView(view, R.id.id_editor_detail, "field 'mEditorDetailET'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only afterTextChanged forwards to the activity, passing the finished Editable so the
            // character counter reflects the full text. The other two callbacks do nothing.
            @Override
            public void afterTextChanged(Editable s) {
                target.editTextDetailChange(s);
            }
        });
        view = finder.findRequiredView(source, R.id.id_editor_detail_font_count, "field 'mEditorDetailFontCount'");
        target.mEditorDetailFontCount = finder.castView(view, R.id.id_editor_detail_font_count, "field 'mEditorDetailFontCount'");
        view = finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'");
        target.rvPicture = finder.castView(view, R.id.rv_picture, "field 'rvPicture'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views. The click and text
        // listeners set in bind are not removed here.
        target.statusBarView = null;
        target.mBackTV = null;
        target.mStoreImgIV = null;
        target.mStoreNameTV = null;
        target.mComplaintCommitTV = null;
        target.mNameT = null;
        target.mContactET = null;
        target.mEditorDetailET = null;
        target.mEditorDetailFontCount = null;
        target.rvPicture = null;
    }
}
