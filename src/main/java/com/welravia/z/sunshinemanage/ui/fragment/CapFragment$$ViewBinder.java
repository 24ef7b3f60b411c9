/*
 * Connects CapFragment's views to its fields and handlers. bind looks up each required view in
 * source through finder, casts it where the field type needs it, and stores it straight into the
 * target's field. It also adds a text watcher and a debounced click listener that call back into
 * the fragment. unbind sets the three view fields back to null.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welravia.z.sunshinemanage.R;

public class CapFragment$$ViewBinder<T extends CapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    // One view serves both a field and a handler. Only the after-change hook forwards to
    // target.afterTextChanged, so every change of the search box, including a setText, reaches the
    // fragment.
    view = finder.findRequiredView(source, R.id.et_search_key, "field 'searchEt' and method 'afterTextChanged'");
    target.searchEt = finder.castView(view, R.id.et_search_key, "field 'searchEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_cap, "method 'OnClick'");
    // Debouncing drops further taps until a reset posted to the main thread runs, so a quick burst
    // of taps on the refresh view calls target.OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.statusBarView = null;
    target.searchEt = null;
  }
}
