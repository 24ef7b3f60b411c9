/*
 * Connects CommentActivity's layout to its fields and handlers. bind finds each view by id in the
 * source, casts it to the type of the target field and assigns it. It also attaches listeners that
 * send clicks and text edits back to the activity. unbind clears the same fields so the activity
 * no longer holds the views. bind must run after the layout is set and before any of these fields
 * is read.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class CommentActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given description in its error when the id is absent from the
    // layout, so each id bound here must exist in activity_comment.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBackTV' and method 'onViewClicked'");
    target.mBackTV = finder.castView(view, R.id.tv_back, "field 'mBackTV'");
    // The back view and the commit view share one handler, and the activity's onViewClicked tells
    // them apart by view id. The debouncing listener drops a click that comes right after another
    // one, which helps against a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_store_img, "field 'mStoreImgIV'");
    target.mStoreImgIV = finder.castView(view, R.id.iv_store_img, "field 'mStoreImgIV'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mStoreNameTV'");
    target.mStoreNameTV = finder.castView(view, R.id.tv_store_name, "field 'mStoreNameTV'");
    view = finder.findRequiredView(source, R.id.lay_score_view, "field 'mScoreViewLay'");
    target.mScoreViewLay = finder.castView(view, R.id.lay_score_view, "field 'mScoreViewLay'");
    view = finder.findRequiredView(source, R.id.tv_comment_commit, "field 'mCommentCommitTV' and method 'onViewClicked'");
    target.mCommentCommitTV = finder.castView(view, R.id.tv_comment_commit, "field 'mCommentCommitTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_editor_detail, "field 'mEditorDetailTV' and method 'editTextDetailChange'");
    target.mEditorDetailTV = finder.castView(view, R.id.id_editor_detail, "field 'mEditorDetailTV'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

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
    // Nulls every field that bind assigned, in the same set, releasing the views; the activity
    // must not touch them after this.
    target.statusBarView = null;
    target.mBackTV = null;
    target.mStoreImgIV = null;
    target.mStoreNameTV = null;
    target.mScoreViewLay = null;
    target.mCommentCommitTV = null;
    target.mEditorDetailTV = null;
    target.mEditorDetailFontCount = null;
    target.rvPicture = null;
  }
}
