/*
 * Connects HomeFragment's layout views to its fields and sends their clicks and text edits to the
 * fragment. bind looks up each required view by id in source through finder and casts it to the
 * field's type. It then attaches a debounced click listener that calls target.onViewClicked, or,
 * for the search box, a TextWatcher that forwards afterTextChanged. unbind clears every field that
 * bind assigned, so the fragment keeps no view references once its layout is gone. bind must
 * therefore run before the fragment reads any of these fields.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the text names both the field and the method that need the view.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.home_city, "field 'homeCityTv' and method 'onViewClicked'");
    target.homeCityTv = finder.castView(view, R.id.home_city, "field 'homeCityTv'");
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first has
    // been handled, so onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener here calls the same onViewClicked, which tells the views apart with
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_banner_vp, "field 'homeBannerVp' and method 'onViewClicked'");
    target.homeBannerVp = finder.castView(view, R.id.home_banner_vp, "field 'homeBannerVp'");
    // The pager gets a click listener like any other view; banner pages also report clicks through
    // the adapter's own listener in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_supervision_market, "field 'homeSupervisionMarket' and method 'onViewClicked'");
    target.homeSupervisionMarket = finder.castView(view, R.id.home_supervision_market, "field 'homeSupervisionMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout gets no listener here, because the fragment installs its refresh callback
    // itself in initSmartRefresh.
    view = finder.findRequiredView(source, R.id.home_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = finder.castView(view, R.id.home_refresh, "field 'mSmartRefresh'");
    view = finder.findRequiredView(source, R.id.home_supervision_12315, "field 'homeSupervision12315' and method 'onViewClicked'");
    target.homeSupervision12315 = finder.castView(view, R.id.home_supervision_12315, "field 'homeSupervision12315'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_supervision_traceability, "field 'homeSupervisionTraceability' and method 'onViewClicked'");
    target.homeSupervisionTraceability = finder.castView(view, R.id.home_supervision_traceability, "field 'homeSupervisionTraceability'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_business_list_rv, "field 'businessListRv'");
    target.businessListRv = finder.castView(view, R.id.home_business_list_rv, "field 'businessListRv'");
    // Tapping the multi-state container is the retry path: the fragment reloads the shop list for
    // that id.
    view = finder.findRequiredView(source, R.id.home_business_list_mv, "field 'businessListMv' and method 'onViewClicked'");
    target.businessListMv = finder.castView(view, R.id.home_business_list_mv, "field 'businessListMv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search_ll, "field 'homeSearchLl'");
    target.homeSearchLl = finder.castView(view, R.id.home_search_ll, "field 'homeSearchLl'");
    view = finder.findRequiredView(source, R.id.home_bussness_more, "field 'homeBussnessMore' and method 'onViewClicked'");
    target.homeBussnessMore = finder.castView(view, R.id.home_bussness_more, "field 'homeBussnessMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box is bound both as a field and as a text-change source.
    view = finder.findRequiredView(source, R.id.home_seacrch_content, "field 'searchContentEt' and method 'afterTextChanged'");
    target.searchContentEt = finder.castView(view, R.id.home_seacrch_content, "field 'searchContentEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the after-change callback is forwarded; the other two TextWatcher methods are left
        // empty on purpose, matching the fragment's AFTER_TEXT_CHANGED binding.
        target.afterTextChanged(s);
      }
    });
    // The food tile only gets a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_supervision_food, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set that bind filled, and the listeners stay on the
    // views, which are discarded with the layout.
    target.statusBarView = null;
    target.homeCityTv = null;
    target.homeBannerVp = null;
    target.homeSupervisionMarket = null;
    target.mSmartRefresh = null;
    target.homeSupervision12315 = null;
    target.homeSupervisionTraceability = null;
    target.businessListRv = null;
    target.businessListMv = null;
    target.homeSearchLl = null;
    target.homeBussnessMore = null;
    target.searchContentEt = null;
  }
}
