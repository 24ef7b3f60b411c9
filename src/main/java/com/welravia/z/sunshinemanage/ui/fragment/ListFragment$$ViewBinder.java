/*
 * Connects a ListFragment to its layout. bind looks up each required view by id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target; unbind sets the
 * same thirteen fields back to null. The search box also gets a TextWatcher whose only working
 * callback forwards to the fragment's afterTextChanged, so emptying the box reaches the fragment.
 * bind must run after the layout exists and before the fragment reads any bound field.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic over T, so subclasses of ListFragment reuse the same bindings; it holds no fields, so
 * one instance can bind any number of targets.
 */
public class ListFragment$$ViewBinder<T extends ListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each findRequiredView call replaces it before
        // the matching cast.
        View view;
        // The description names both the field and the listener method, and ButterKnife puts it in
        // the exception it throws when the id is not found in source, so a missing view fails here
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.searchContentEt, "field 'searchContentEt' and method 'afterTextChanged'");
        target.searchContentEt = finder.castView(view, R.id.searchContentEt, "field 'searchContentEt'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Left empty, like beforeTextChanged below; only the after-text callback is passed on
            // to the fragment.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the live Editable, so the fragment sees the final text after each edit,
                // including an edit that empties it.
                target.afterTextChanged(s);
            }
        });
        view = finder.findRequiredView(source, R.id.cleanTv, "field 'cleanTv'");
        target.cleanTv = finder.castView(view, R.id.cleanTv, "field 'cleanTv'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
        target.mSmartRefresh = finder.castView(view, R.id.smart_refresh, "field 'mSmartRefresh'");
        view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // statusBarView is a plain View field, so the found view is assigned without a cast.
        target.statusBarView = view;
        view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.city_name, "field 'cityNameTv'");
        target.cityNameTv = finder.castView(view, R.id.city_name, "field 'cityNameTv'");
        view = finder.findRequiredView(source, R.id.top_search_ll, "field 'topSearchLl'");
        target.topSearchLl = finder.castView(view, R.id.top_search_ll, "field 'topSearchLl'");
        view = finder.findRequiredView(source, R.id.tabDefaultView, "field 'tabDefaultView'");
        target.tabDefaultView = finder.castView(view, R.id.tabDefaultView, "field 'tabDefaultView'");
        view = finder.findRequiredView(source, R.id.tabDefaultTv, "field 'tabDefaultTv'");
        target.tabDefaultTv = finder.castView(view, R.id.tabDefaultTv, "field 'tabDefaultTv'");
        view = finder.findRequiredView(source, R.id.tabTypeView, "field 'tabTypeView'");
        target.tabTypeView = finder.castView(view, R.id.tabTypeView, "field 'tabTypeView'");
        view = finder.findRequiredView(source, R.id.tabTypeTv, "field 'tabTypeTv'");
        target.tabTypeTv = finder.castView(view, R.id.tabTypeTv, "field 'tabTypeTv'");
        view = finder.findRequiredView(source, R.id.tabTYpeIv, "field 'tabTYpeIv'");
        target.tabTYpeIv = finder.castView(view, R.id.tabTYpeIv, "field 'tabTYpeIv'");
    }

    /**
     * Dropping the references lets the old view tree be collected; until bind runs again, fragment
     * code that reads these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.searchContentEt = null;
        target.cleanTv = null;
        target.mRecyclerView = null;
        target.mSmartRefresh = null;
        target.statusBarView = null;
        target.stateView = null;
        target.cityNameTv = null;
        target.topSearchLl = null;
        target.tabDefaultView = null;
        target.tabDefaultTv = null;
        target.tabTypeView = null;
        target.tabTypeTv = null;
        target.tabTYpeIv = null;
    }
}
