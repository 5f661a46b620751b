/*
 * Connects a FollowersFragment to its layout. bind looks up the list, the empty-state text and the
 * progress bar by id in the given source and assigns them to the fragment's fields, each view
 * being required. unbind clears all three fields so the fragment no longer holds the views.
 */
package com.tortarix.suggestme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class FollowersFragment$$ViewBinder<T extends FollowersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    target.mNoElementFound = finder.castView(view, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNoElementFound = null;
    target.progressBar = null;
  }
}
