/*
 * Connects the views of SuggestMeNeedActivity to its fields and lets them go again. bind looks up
 * each id in the given source, casts the view to the field's type and stores it on the target;
 * unbind clears the same five fields so the activity no longer holds its views.
 */
package com.tortarix.suggestme.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SuggestMeNeedActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeNeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes binding fail with an
    // error that names the field from the quoted description.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.srvw, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.srvw, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are cleared; the target must not use them again until bind runs.
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.mRecyclerView = null;
  }
}
