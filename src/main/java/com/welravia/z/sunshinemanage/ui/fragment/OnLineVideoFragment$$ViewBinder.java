/*
 * Binds OnLineVideoFragment's grid, refresh layout and state view to the views found by id in the
 * source, casting each to its field's type; findRequiredView fails when one is absent. unbind
 * nulls the same three fields.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnLineVideoFragment$$ViewBinder<T extends OnLineVideoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView,"field 'mRecyclerView'"), R.id.mRecyclerView , "field 'mRecyclerView'");
        target.mSmartRefresh = finder.castView(finder.findRequiredView(source, R.id.smart_refresh,"field 'mSmartRefresh'"), R.id.smart_refresh , "field 'mSmartRefresh'");
        target.stateView = finder.castView(finder.findRequiredView(source, R.id.state_view,"field 'stateView'"), R.id.state_view , "field 'stateView'");

    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind assigned, so the fragment keeps no view references after
        // unbinding.
        target.mRecyclerView=null;
        target.mSmartRefresh=null;
        target.stateView=null;
    }

}
