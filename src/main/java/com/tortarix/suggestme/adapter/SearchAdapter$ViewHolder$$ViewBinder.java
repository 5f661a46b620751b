/*
 * Copies the question text view and the clickable row layout of a SearchAdapter.ViewHolder out of
 * its item view, failing with the quoted field name if either id is missing. unbind sets both
 * fields back to null so the holder stops referencing those views.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends com.tortarix.suggestme.adapter.SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.llvw, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llvw, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.mQuestion = null;
    target.linearLayout = null;
  }
}
