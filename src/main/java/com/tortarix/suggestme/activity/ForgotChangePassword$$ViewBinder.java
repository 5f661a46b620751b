/*
 * Assigns the six annotated fields of ForgotChangePassword (toolbar, its title text view, three
 * password inputs and the submit button) from views found by id, and clears them on unbind.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class ForgotChangePassword$$ViewBinder<T extends com.tortarix.suggestme.activity.ForgotChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar comes from toolbar_top rather than toolbar, and the title view from
    // toolbar_title goes into toolbar_tilte.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_tilte'");
    target.toolbar_tilte = finder.castView(view, R.id.toolbar_title, "field 'toolbar_tilte'");
    // All three password views are bound, mOldPass included, although the activity hides that one
    // right after binding.
    view = finder.findRequiredView(source, R.id.edtoldpassvw, "field 'mOldPass'");
    target.mOldPass = finder.castView(view, R.id.edtoldpassvw, "field 'mOldPass'");
    view = finder.findRequiredView(source, R.id.edtnewpassvw, "field 'mNewPass'");
    target.mNewPass = finder.castView(view, R.id.edtnewpassvw, "field 'mNewPass'");
    view = finder.findRequiredView(source, R.id.edtconfirmpassvw, "field 'mConfirmPass'");
    target.mConfirmPass = finder.castView(view, R.id.edtconfirmpassvw, "field 'mConfirmPass'");
    view = finder.findRequiredView(source, R.id.btnsubmitvw, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btnsubmitvw, "field 'mSubmit'");
  }

  /**
   * Drops the references to all six views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.toolbar_tilte = null;
    target.mOldPass = null;
    target.mNewPass = null;
    target.mConfirmPass = null;
    target.mSubmit = null;
  }
}
