/*
 * Fills the answer row holder's fields from the views in its row. bind resolves each id under the
 * source view with the ButterKnife Finder, casts the view, and assigns it to the matching
 * ViewHolder2 field. unbind resets those fields to null. The ViewHolder2 constructor triggers this
 * bind through ButterKnife.bind, so NeedAdapter can use every field as soon as the holder exists.
 * A missing id or a mismatched view type fails during binding.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class NeedAdapter$ViewHolder2$$ViewBinder<T extends NeedAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
    // txtNOTHEALPFULvw, card_view, imgMOREvw and imgIMAGEvw are also bound by the question row
    // binder. Each lookup is scoped to the row view passed as source, so the shared ids do not
    // collide.
    view = finder.findRequiredView(source, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    target.mNotHepFul = finder.castView(view, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    view = finder.findRequiredView(source, R.id.txtSHAREvw, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.txtSHAREvw, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.txtacceptedvw, "field 'mAccepted'");
    target.mAccepted = finder.castView(view, R.id.txtacceptedvw, "field 'mAccepted'");
    // Both the circular imgvw and user_image are bound because NeedAdapter shows one and hides the
    // other, depending on whether the answerer has a photo.
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfleImage'");
    target.mProfleImage = finder.castView(view, R.id.imgvw, "field 'mProfleImage'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.card_view, "field 'homeLayout'");
    view = finder.findRequiredView(source, R.id.imgMOREvw, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.imgMOREvw, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mAnswerImage'");
    target.mAnswerImage = finder.castView(view, R.id.imgIMAGEvw, "field 'mAnswerImage'");
    view = finder.findRequiredView(source, R.id.imgchatvw, "field 'mChat'");
    target.mChat = finder.castView(view, R.id.imgchatvw, "field 'mChat'");
    view = finder.findRequiredView(source, R.id.llUserDetailvw, "field 'UserDetailLayout'");
    target.UserDetailLayout = finder.castView(view, R.id.llUserDetailvw, "field 'UserDetailLayout'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order.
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
    target.homeLayout = null;
    target.mMore = null;
    target.mAnswerImage = null;
    target.mChat = null;
    target.UserDetailLayout = null;
    target.user_image = null;
  }
}
