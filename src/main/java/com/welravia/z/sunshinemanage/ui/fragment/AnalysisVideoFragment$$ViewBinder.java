/*
 * Binds the fragment's list, placeholder text and state view from the inflated layout into its
 * fields by resource id, and clears those fields again on unbind.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;

public class AnalysisVideoFragment$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.fragment.AnalysisVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair reads one id from source and stores the view in the matching
    // field; the quoted text names that field in ButterKnife's error message if the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.video_analyse_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.video_analyse_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.video_nodata, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.video_nodata, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.stateview, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateview, "field 'stateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same three fields that bind set.
    target.mRecyclerView = null;
    target.noDataTv = null;
    target.stateView = null;
  }
}
