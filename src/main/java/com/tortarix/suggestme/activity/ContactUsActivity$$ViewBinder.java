/*
 * Assigns the seven annotated fields of ContactUsActivity (toolbar, web view, four text inputs and
 * the submit button) from views looked up by id, and nulls them all on unbind.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class ContactUsActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's type; the quoted field
   * name is only used in the error text when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webvw, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webvw, "field 'mWebView'");
    // Ids and fields pair as follows: edtNAMEvw to mName, edtEMAILvw to mEmail, edtMOBILE to
    // mMobileNO, edtMESSAGEvw to mQuery.
    view = finder.findRequiredView(source, R.id.edtNAMEvw, "field 'mName'");
    target.mName = finder.castView(view, R.id.edtNAMEvw, "field 'mName'");
    view = finder.findRequiredView(source, R.id.edtEMAILvw, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.edtEMAILvw, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.edtMOBILE, "field 'mMobileNO'");
    target.mMobileNO = finder.castView(view, R.id.edtMOBILE, "field 'mMobileNO'");
    view = finder.findRequiredView(source, R.id.edtMESSAGEvw, "field 'mQuery'");
    target.mQuery = finder.castView(view, R.id.edtMESSAGEvw, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.btnvw, "field 'mSubmitQuery'");
    target.mSubmitQuery = finder.castView(view, R.id.btnvw, "field 'mSubmitQuery'");
  }

  /**
   * Clears every field that bind assigned, so none of them keeps a reference to a view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebView = null;
    target.mName = null;
    target.mEmail = null;
    target.mMobileNO = null;
    target.mQuery = null;
    target.mSubmitQuery = null;
  }
}
