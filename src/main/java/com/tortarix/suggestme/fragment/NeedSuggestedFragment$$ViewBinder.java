/*
 * Fills NeedSuggestedFragment's mRecyclerView and mNoElementFound from the views with ids recvw
 * and no_record in source; findRequiredView throws when either is missing, so such a layout fails
 * at bind time.
 */
package com.tortarix.suggestme.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class NeedSuggestedFragment$$ViewBinder<T extends NeedSuggestedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_record, "field 'mNoElementFound'");
    target.mNoElementFound = finder.castView(view, R.id.no_record, "field 'mNoElementFound'");
  }

  /**
   * Both fields go back to null, so the fragment keeps no references to the unbound views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNoElementFound = null;
  }
}
