/*
 * Connects the report-suggestion screen's views to the fields of
 * SuggestMeReportSuggestionActivity. bind looks up twelve view ids in the given source and stores
 * each cast view in its field, and unbind nulls the same twelve fields. ButterKnife.bind in the
 * activity's onCreate drives bind after the content view is set.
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
 * The binder assigns the activity's fields directly, so those fields must stay non-private and in
 * this package. The type parameter also admits subclasses of the activity.
 */
public class SuggestMeReportSuggestionActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the source. castView
    // then converts the view to the field's type, such as Toolbar here, and fails on a mismatch.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    // These seven rows are the selectable reasons, Other included. Several ids, such as txtspamvw
    // and txtothervw, match the need screen's ids but are looked up in this screen's own layout.
    view = finder.findRequiredView(source, R.id.txtnotCompvw, "field 'mNotComplete'");
    target.mNotComplete = finder.castView(view, R.id.txtnotCompvw, "field 'mNotComplete'");
    view = finder.findRequiredView(source, R.id.txtdisContentvw, "field 'mDisrespectful'");
    target.mDisrespectful = finder.castView(view, R.id.txtdisContentvw, "field 'mDisrespectful'");
    view = finder.findRequiredView(source, R.id.txtspamvw, "field 'mSpam'");
    target.mSpam = finder.castView(view, R.id.txtspamvw, "field 'mSpam'");
    view = finder.findRequiredView(source, R.id.txtcopiedvw, "field 'mCopied'");
    target.mCopied = finder.castView(view, R.id.txtcopiedvw, "field 'mCopied'");
    view = finder.findRequiredView(source, R.id.txtfactIncorrectvw, "field 'mFacuallyIncorrect'");
    target.mFacuallyIncorrect = finder.castView(view, R.id.txtfactIncorrectvw, "field 'mFacuallyIncorrect'");
    view = finder.findRequiredView(source, R.id.txtAboutMevw, "field 'mAboutMe'");
    target.mAboutMe = finder.castView(view, R.id.txtAboutMevw, "field 'mAboutMe'");
    view = finder.findRequiredView(source, R.id.txtothervw, "field 'mOther'");
    target.mOther = finder.castView(view, R.id.txtothervw, "field 'mOther'");
    // The reason list and the earlier-report text are bound here. The activity shows one of them
    // depending on the status reply.
    view = finder.findRequiredView(source, R.id.report_suggestion_layout, "field 'suggestionLayout'");
    target.suggestionLayout = finder.castView(view, R.id.report_suggestion_layout, "field 'suggestionLayout'");
    view = finder.findRequiredView(source, R.id.suggestion_report_tv, "field 'suggestionReportTv'");
    target.suggestionReportTv = finder.castView(view, R.id.suggestion_report_tv, "field 'suggestionReportTv'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field releases the views. Any field read after this returns null.
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mNotComplete = null;
    target.mDisrespectful = null;
    target.mSpam = null;
    target.mCopied = null;
    target.mFacuallyIncorrect = null;
    target.mAboutMe = null;
    target.mOther = null;
    target.suggestionLayout = null;
    target.suggestionReportTv = null;
    target.progressBar = null;
  }
}
