/*
 * Fills the four view fields of NeedAskedAdapter.ViewHolder from a row view and clears them again.
 * bind looks up each id as a required view and casts it to the field's type, and the quoted field
 * name is used in the error if that view is missing. unbind sets the same four fields to null, so
 * the holder stops referencing the row's views.
 */
package com.tortarix.suggestme.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.HomeCustomTextView;

public class NeedAskedAdapter$ViewHolder$$ViewBinder<T extends NeedAskedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llvw, "field 'mParentLayout'");
    target.mParentLayout = finder.castView(view, R.id.llvw, "field 'mParentLayout'");
    view = finder.findRequiredView(source, R.id.txtTIMEvw, "field 'mTimeDetail'");
    target.mTimeDetail = finder.castView(view, R.id.txtTIMEvw, "field 'mTimeDetail'");
    view = finder.findRequiredView(source, R.id.txtQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtQUESTIONvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.home_layout, "field 'homeLayout'");
  }

  @Override public void unbind(T target) {
    target.mParentLayout = null;
    target.mTimeDetail = null;
    target.mQuestion = null;
    target.homeLayout = null;
  }
}
