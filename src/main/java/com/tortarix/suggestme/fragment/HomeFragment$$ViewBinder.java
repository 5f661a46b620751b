/*
 * Copies the five view references that HomeFragment displays from the inflated layout into its
 * fields, looked up by resource id, and clears them again when the views are released.
 */
package com.tortarix.suggestme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist: findRequiredView fails, naming the field in its message, if the id is
   * absent. castView then casts the view to the type of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llvw, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.llvw, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.srvw, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.srvw, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    target.mNoElementFound = finder.castView(view, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
  }

  /**
   * After this the fragment holds no view references, so any use of these fields before the next
   * bind sees null.
   */
  @Override public void unbind(T target) {
    target.mSearch = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoElementFound = null;
    target.bottom_bar = null;
  }
}
