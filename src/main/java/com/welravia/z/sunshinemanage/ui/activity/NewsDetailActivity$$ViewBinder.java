/*
 * Looks up each view the news detail screen needs from the given source and stores it in the
 * matching NewsDetailActivity field, then sends back-button clicks to the activity's
 * onViewClicked. Every lookup is a required one, so bind only works once the layout holding all
 * six ids is in place. unbind nulls the same six fields so the activity stops holding its views.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welravia.z.sunshinemanage.R;

public class NewsDetailActivity$$ViewBinder<T extends com.welravia.z.sunshinemanage.ui.activity.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    // The back button is both a field and a click source, which is why its lookup message names
    // both.
    view = finder.findRequiredView(source, R.id.news_detail_back, "field 'newsDetailBack' and method 'onViewClicked'");
    target.newsDetailBack = finder.castView(view, R.id.news_detail_back, "field 'newsDetailBack'");
    // ButterKnife's debouncing listener filters rapid repeated clicks, then hands over the clicked
    // view so onViewClicked can check its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_title, "field 'newsDetailTitle'");
    target.newsDetailTitle = finder.castView(view, R.id.news_detail_title, "field 'newsDetailTitle'");
    view = finder.findRequiredView(source, R.id.news_detail_time, "field 'newsDetailTime'");
    target.newsDetailTime = finder.castView(view, R.id.news_detail_time, "field 'newsDetailTime'");
    view = finder.findRequiredView(source, R.id.news_detail_icon, "field 'newsDetailIcon'");
    target.newsDetailIcon = finder.castView(view, R.id.news_detail_icon, "field 'newsDetailIcon'");
    view = finder.findRequiredView(source, R.id.news_detail_content, "field 'newsDetailContent'");
    target.newsDetailContent = finder.castView(view, R.id.news_detail_content, "field 'newsDetailContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listener set in bind stays on the view.
    target.statusBarView = null;
    target.newsDetailBack = null;
    target.newsDetailTitle = null;
    target.newsDetailTime = null;
    target.newsDetailIcon = null;
    target.newsDetailContent = null;
  }
}
