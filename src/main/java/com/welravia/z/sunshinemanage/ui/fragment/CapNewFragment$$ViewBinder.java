/*
 * Wires the fragment's layout to its fields and listeners for ButterKnife. bind looks up each
 * required view by id in source, casts it where the field type needs it, and stores it in the
 * target. The search box also gets a text watcher whose after-change callback goes to
 * target.afterTextChanged. The refresh view gets a debounced click that calls target.OnClick.
 * unbind nulls the five view fields, so the target no longer holds views from a layout that is
 * gone.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welravia.z.sunshinemanage.R;

public class CapNewFragment$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.fragment.CapNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message built from the description when the id is not in the
    // layout, so every view here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.et_search_key, "field 'searchEt' and method 'afterTextChanged'");
    target.searchEt = finder.castView(view, R.id.et_search_key, "field 'searchEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only the after-change callback is forwarded; the fragment reloads the full shop list from
      // it whenever the box becomes empty.
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.bottomSheet = view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    // The refresh view is found only to attach the click and is not kept in a field, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.refresh_cap, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.OnClick();
        }
      });
  }

  /**
   * Drops the view references only; listeners attached in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.statusBarView = null;
    target.searchEt = null;
    target.bottomSheet = null;
    target.recyclerView = null;
  }
}
