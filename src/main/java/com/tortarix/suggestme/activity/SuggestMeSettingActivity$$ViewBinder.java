/*
 * Binds the nine view fields of SuggestMeSettingActivity: bind looks up each view by id in source
 * and casts it to the field's type (a Toolbar, TextViews or Switches), and unbind nulls the same
 * nine fields so the activity stops holding its views. bind must run after setContentView, since
 * every lookup is required.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SuggestMeSettingActivity$$ViewBinder<T extends com.tortarix.suggestme.activity.SuggestMeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.txtEDITPROFILEvw, "field 'mEditProfile'");
    target.mEditProfile = finder.castView(view, R.id.txtEDITPROFILEvw, "field 'mEditProfile'");
    view = finder.findRequiredView(source, R.id.txtCHPASSvw, "field 'mChangePassword'");
    target.mChangePassword = finder.castView(view, R.id.txtCHPASSvw, "field 'mChangePassword'");
    view = finder.findRequiredView(source, R.id.txtDEACTIVATEvw, "field 'mDeactivate'");
    target.mDeactivate = finder.castView(view, R.id.txtDEACTIVATEvw, "field 'mDeactivate'");
    view = finder.findRequiredView(source, R.id.tbQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.tbQUESTIONvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.tbANSWERvw, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.tbANSWERvw, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.tbFOLLOWERSvw, "field 'mFollowers'");
    target.mFollowers = finder.castView(view, R.id.tbFOLLOWERSvw, "field 'mFollowers'");
    // The deactivation switch is bound the same way as the notification switches; the activity
    // decides that toggling it posts to a different endpoint.
    view = finder.findRequiredView(source, R.id.deactivate_account, "field 'deactivate_account'");
    target.deactivate_account = finder.castView(view, R.id.deactivate_account, "field 'deactivate_account'");
  }

  /**
   * Clears exactly the fields that bind set; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mEditProfile = null;
    target.mChangePassword = null;
    target.mDeactivate = null;
    target.mQuestion = null;
    target.mAnswer = null;
    target.mFollowers = null;
    target.deactivate_account = null;
  }
}
