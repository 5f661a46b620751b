/*
 * Fills SuggestMeFollowActivity's mToolbar and title_toolbar from the toolbar_top and
 * toolbar_title views when ButterKnife.bind runs, and unbind sets both fields back to null.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SuggestMeFollowActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.title_toolbar = null;
  }
}
