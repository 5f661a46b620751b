/*
 * Assigns the toolbar and web view fields of AboutUs from the views with matching ids, and clears
 * both fields again on unbind, following ButterKnife's ViewBinder contract.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class AboutUs$$ViewBinder<T extends com.tortarix.suggestme.activity.AboutUs> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the bind when an id is absent, so the layout must contain both views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webvw, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webvw, "field 'mWebView'");
  }

  /**
   * Drops the target's references to both views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebView = null;
  }
}
