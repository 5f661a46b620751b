/*
 * Connects the report-need screen's views to the fields of SuggestMeReportNeedActivity. bind looks
 * up eleven view ids in the given source and stores each cast view in its matching field, and
 * unbind clears those same eleven fields. ButterKnife.bind in the activity's onCreate drives bind,
 * so the content view must already be set when it runs, or the lookups find nothing.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

/**
 * The binder writes the activity's fields directly, so those fields must stay non-private and in
 * this package. The type parameter lets the same binder fill any subclass of the activity.
 */
public class SuggestMeReportNeedActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeReportNeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source. castView then converts the view to the field's declared type, for example Toolbar
    // for mToolbar, and fails the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    // These six rows are the reasons a user can pick. The activity registers itself as click
    // listener on each of them after binding.
    view = finder.findRequiredView(source, R.id.txtDUPLICATEneedvw, "field 'mDuplicateNeed'");
    target.mDuplicateNeed = finder.castView(view, R.id.txtDUPLICATEneedvw, "field 'mDuplicateNeed'");
    view = finder.findRequiredView(source, R.id.txtinsineedvw, "field 'mInsincereNeed'");
    target.mInsincereNeed = finder.castView(view, R.id.txtinsineedvw, "field 'mInsincereNeed'");
    view = finder.findRequiredView(source, R.id.txtINCORRECTINSTERESTvw, "field 'mIncorrectInterest'");
    target.mIncorrectInterest = finder.castView(view, R.id.txtINCORRECTINSTERESTvw, "field 'mIncorrectInterest'");
    view = finder.findRequiredView(source, R.id.txtdisContentvw, "field 'mDisrespectfulContent'");
    target.mDisrespectfulContent = finder.castView(view, R.id.txtdisContentvw, "field 'mDisrespectfulContent'");
    view = finder.findRequiredView(source, R.id.txtspamvw, "field 'mSpam'");
    target.mSpam = finder.castView(view, R.id.txtspamvw, "field 'mSpam'");
    view = finder.findRequiredView(source, R.id.txtothervw, "field 'mOther'");
    target.mOther = finder.castView(view, R.id.txtothervw, "field 'mOther'");
    // The reason list and the text for an earlier report are bound like the rest. The activity
    // shows one or the other once its status request returns.
    view = finder.findRequiredView(source, R.id.need_report_layout, "field 'reportLinearLayout'");
    target.reportLinearLayout = finder.castView(view, R.id.need_report_layout, "field 'reportLinearLayout'");
    view = finder.findRequiredView(source, R.id.need_report_tv, "field 'reportTv'");
    target.reportTv = finder.castView(view, R.id.need_report_tv, "field 'reportTv'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above drops the activity's hold on the views. Any use of these
    // fields after unbind meets null.
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mDuplicateNeed = null;
    target.mInsincereNeed = null;
    target.mIncorrectInterest = null;
    target.mDisrespectfulContent = null;
    target.mSpam = null;
    target.mOther = null;
    target.reportLinearLayout = null;
    target.reportTv = null;
    target.progressBar = null;
  }
}
