/*
 * Binds NewsFragment's view fields to the views found by id in the given source, and clears them
 * again on unbind. bind looks up each view with findRequiredView, and castView converts it to the
 * field's type. The search box's text watcher forwards only afterTextChanged to the fragment.
 * unbind nulls the same eight fields that bind set, so the fragment holds no view references once
 * its view is gone.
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

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.newStatusBarView = finder.findRequiredView(source, R.id.newStatusBarView,"field 'newStatusBarView'");
        target.cityNameNs = finder.castView(finder.findRequiredView(source, R.id.city_name_ns,"field 'cityNameNs'"), R.id.city_name_ns , "field 'cityNameNs'");
        // The search box is looked up once and the view is used twice: for the field and for the
        // listener. That is why the description text names both the field and the afterTextChanged
        // method.
        View view = finder.findRequiredView(source, R.id.newsSearchContentEt, "field 'newsSearchContentEt' and method 'afterTextChanged'");
        target.newsSearchContentEt = finder.castView(view, R.id.newsSearchContentEt , "field 'newsSearchContentEt'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only this callback reaches the fragment, where an emptied search box hides the
            // search popup. The before and on-change callbacks below are required by TextWatcher
            // and do nothing.
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        target.cleanTvNs = finder.castView(finder.findRequiredView(source, R.id.cleanTv_ns,"field 'cleanTvNs'"), R.id.cleanTv_ns , "field 'cleanTvNs'");
        target.topSearchNs = finder.castView(finder.findRequiredView(source, R.id.top_search_ns,"field 'topSearchNs'"), R.id.top_search_ns , "field 'topSearchNs'");
        target.mRecyclerViewNews = finder.castView(finder.findRequiredView(source, R.id.mRecyclerViewNews,"field 'mRecyclerViewNews'"), R.id.mRecyclerViewNews , "field 'mRecyclerViewNews'");
        target.smartRefreshNews = finder.castView(finder.findRequiredView(source, R.id.smart_refresh_news,"field 'smartRefreshNews'"), R.id.smart_refresh_news , "field 'smartRefreshNews'");
        target.stateViewNews = finder.castView(finder.findRequiredView(source, R.id.state_view_news,"field 'stateViewNews'"), R.id.state_view_news , "field 'stateViewNews'");

    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is reset here, so a field added to bind needs a matching
        // line in this method.
        target.newStatusBarView = null;
        target.cityNameNs = null;
        target.newsSearchContentEt = null;
        target.cleanTvNs = null;
        target.topSearchNs = null;
        target.mRecyclerViewNews = null;
        target.smartRefreshNews = null;
        target.stateViewNews = null;
    }

}
