/*
 * Binds the answer row of NeeddAdapter to its views: bind looks up each required view by resource
 * id in the source and casts it into the matching field of a ViewHolder2, and unbind nulls the
 * same thirteen fields. ButterKnife.bind in the ViewHolder2 constructor runs this binder, so the
 * fields are ready before any answer row is bound.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class NeeddAdapter$ViewHolder2$$ViewBinder<T extends NeeddAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view whose class does not match the field fails inside findRequiredView or
   * castView, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llAnswerImgvw, "field 'mImageLayout'");
    target.mImageLayout = finder.castView(view, R.id.llAnswerImgvw, "field 'mImageLayout'");
    view = finder.findRequiredView(source, R.id.txtnamevw, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtnamevw, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtdescvw, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.txtdescvw, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.txtANSWERvw, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.txtANSWERvw, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.txtHEALPFULvw, "field 'mHelpFull'");
    target.mHelpFull = finder.castView(view, R.id.txtHEALPFULvw, "field 'mHelpFull'");
    // This id matches the one used for mNotHelpful in the header binder; lookups are scoped to
    // this row's own view tree.
    view = finder.findRequiredView(source, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    target.mNotHepFul = finder.castView(view, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    view = finder.findRequiredView(source, R.id.txtSHAREvw, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.txtSHAREvw, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.txtacceptedvw, "field 'mAccepted'");
    target.mAccepted = finder.castView(view, R.id.txtacceptedvw, "field 'mAccepted'");
    // mProfleImage is declared as CircleImageView, so the view with id imgvw must be of that class
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfleImage'");
    target.mProfleImage = finder.castView(view, R.id.imgvw, "field 'mProfleImage'");
    view = finder.findRequiredView(source, R.id.imgMOREvw, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.imgMOREvw, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mAnswerImage'");
    target.mAnswerImage = finder.castView(view, R.id.imgIMAGEvw, "field 'mAnswerImage'");
    view = finder.findRequiredView(source, R.id.imgchatvw, "field 'mChat'");
    target.mChat = finder.castView(view, R.id.imgchatvw, "field 'mChat'");
    view = finder.findRequiredView(source, R.id.llUserDetailvw, "field 'UserDetailLayout'");
    target.UserDetailLayout = finder.castView(view, R.id.llUserDetailvw, "field 'UserDetailLayout'");
  }

  /**
   * After this call every bound field is null again, and the holder no longer refers to its row
   * views.
   */
  @Override public void unbind(T target) {
    target.mImageLayout = null;
    target.mName = null;
    target.mDescription = null;
    target.mAnswer = null;
    target.mHelpFull = null;
    target.mNotHepFul = null;
    target.mShare = null;
    target.mAccepted = null;
    target.mProfleImage = null;
    target.mMore = null;
    target.mAnswerImage = null;
    target.mChat = null;
    target.UserDetailLayout = null;
  }
}
