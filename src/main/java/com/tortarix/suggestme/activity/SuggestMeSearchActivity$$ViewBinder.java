/*
 * Binds the three view fields of SuggestMeSearchActivity: bind looks up each view by id in source
 * and casts it to the field's type, and unbind sets the same fields to null. bind must run after
 * the layout is set, since every lookup is required.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SuggestMeSearchActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when source has no view with this id.
    view = finder.findRequiredView(source, R.id.edtvw, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.edtvw, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.btnvw, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btnvw, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSearch = null;
    target.mSubmit = null;
    target.mRecyclerView = null;
  }
}
