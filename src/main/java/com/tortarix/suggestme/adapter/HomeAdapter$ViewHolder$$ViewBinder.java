/*
 * Wires a row holder to its layout: bind looks up each of the nineteen views by id in the source,
 * casts it to the type of the matching holder field and stores it there, while unbind sets those
 * same fields back to null. The holder's fields are only usable after bind has run, which the
 * holder's constructor triggers through ButterKnife.bind(this, itemView). Every field written in
 * bind is cleared in unbind, so a field added to one method has to be added to the other.
 */
package com.tortarix.suggestme.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.utils.CircleImageView;

/**
 * Holds no state of its own; the generic bound lets one binder serve HomeAdapter.ViewHolder and
 * any subclass of it.
 */
public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view takes two steps: findRequiredView fails with the quoted field description if the id
   * is not in the inflated layout, and castView fails with the same description if the found view
   * is not the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the view variable is reused from step to step, so the order of the pairs does not
    // matter.
    view = finder.findRequiredView(source, R.id.txtTIMEvw, "field 'mTimeDetail'");
    target.mTimeDetail = finder.castView(view, R.id.txtTIMEvw, "field 'mTimeDetail'");
    view = finder.findRequiredView(source, R.id.txtBUTTONvw, "field 'mFoodButton'");
    target.mFoodButton = finder.castView(view, R.id.txtBUTTONvw, "field 'mFoodButton'");
    view = finder.findRequiredView(source, R.id.txtQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtQUESTIONvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.txtnamevw, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtnamevw, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtdescvw, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.txtdescvw, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.txtANSWERvw, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.txtANSWERvw, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.txtHEALPFULvw, "field 'mHelpFull'");
    target.mHelpFull = finder.castView(view, R.id.txtHEALPFULvw, "field 'mHelpFull'");
    view = finder.findRequiredView(source, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    target.mNotHepFul = finder.castView(view, R.id.txtNOTHEALPFULvw, "field 'mNotHepFul'");
    view = finder.findRequiredView(source, R.id.txtSHAREvw, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.txtSHAREvw, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mImageQuestin'");
    target.mImageQuestin = finder.castView(view, R.id.imgIMAGEvw, "field 'mImageQuestin'");
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfleImage'");
    target.mProfleImage = finder.castView(view, R.id.imgvw, "field 'mProfleImage'");
    view = finder.findRequiredView(source, R.id.imgMOREvw, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.imgMOREvw, "field 'mMore'");
    // The field names are kept exactly as the holder declares them, capital-letter and underscore
    // names included, because the assignments refer to them directly.
    view = finder.findRequiredView(source, R.id.llQueIIMvw, "field 'QuestionImageLayout'");
    target.QuestionImageLayout = finder.castView(view, R.id.llQueIIMvw, "field 'QuestionImageLayout'");
    view = finder.findRequiredView(source, R.id.llUserDetailvw, "field 'UserDetailLayout'");
    target.UserDetailLayout = finder.castView(view, R.id.llUserDetailvw, "field 'UserDetailLayout'");
    view = finder.findRequiredView(source, R.id.llanswbotombarvw, "field 'mAnswerBottomLayout'");
    target.mAnswerBottomLayout = finder.castView(view, R.id.llanswbotombarvw, "field 'mAnswerBottomLayout'");
    view = finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.home_layout, "field 'homeLayout'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
    // The first_giver id feeds a field with a different name, giverLayout; the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.first_giver, "field 'giverLayout'");
    target.giverLayout = finder.castView(view, R.id.first_giver, "field 'giverLayout'");
    view = finder.findRequiredView(source, R.id.first_giver_tv, "field 'first_giver_tv'");
    target.first_giver_tv = finder.castView(view, R.id.first_giver_tv, "field 'first_giver_tv'");
  }

  /**
   * Clearing every field drops the holder's references to its views; after this, reading any of
   * them in the holder gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTimeDetail = null;
    target.mFoodButton = null;
    target.mQuestion = null;
    target.mName = null;
    target.mDescription = null;
    target.mAnswer = null;
    target.mHelpFull = null;
    target.mNotHepFul = null;
    target.mShare = null;
    target.mImageQuestin = null;
    target.mProfleImage = null;
    target.mMore = null;
    target.QuestionImageLayout = null;
    target.UserDetailLayout = null;
    target.mAnswerBottomLayout = null;
    target.homeLayout = null;
    target.user_image = null;
    target.giverLayout = null;
    target.first_giver_tv = null;
  }
}
