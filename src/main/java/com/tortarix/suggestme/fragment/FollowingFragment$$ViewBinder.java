/*
 * Binds a FollowingFragment's recycler view, empty-state text and progress bar from the source by
 * id, each of which must exist, and unbind nulls all three fields. It maps the same ids to the
 * same field names as the followers binder, because both fragments inflate one layout.
 */
package com.tortarix.suggestme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class FollowingFragment$$ViewBinder<T extends FollowingFragment> implements ButterKnife.ViewBinder<T> {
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
