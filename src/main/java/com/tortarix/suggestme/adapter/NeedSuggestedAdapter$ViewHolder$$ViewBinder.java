/*
 * Binds the need-suggested row holder to its views. bind finds each of fifteen row views by
 * resource id inside source and stores it on the holder, cast to the field's declared type. unbind
 * sets those same fields back to null. ButterKnife.bind in the holder's constructor runs bind, so
 * the fields are filled before the constructor uses them.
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
 * The type parameter accepts the holder or any subclass, so the assignments reach its
 * package-private fields directly; that access only works while this class stays in the adapter
 * package.
 */
public class NeedSuggestedAdapter$ViewHolder$$ViewBinder<T extends NeedSuggestedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. findRequiredView fails, quoting the field text, when the id is
   * absent from source, and castView fails when the view is not the field's type, so a layout
   * missing any of these ids cannot be bound at all.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the one view local; the quoted text only labels a failure.
    view = finder.findRequiredView(source, R.id.txtTIMEvw, "field 'mTimeDetail'");
    target.mTimeDetail = finder.castView(view, R.id.txtTIMEvw, "field 'mTimeDetail'");

    view = finder.findRequiredView(source, R.id.txtBUTTONvw, "field 'mFoodButton'");
    target.mFoodButton = finder.castView(view, R.id.txtBUTTONvw, "field 'mFoodButton'");

    view = finder.findRequiredView(source, R.id.txtQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtQUESTIONvw, "field 'mQuestion'");

    view = finder.findRequiredView(source, R.id.txtnamevw, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtnamevw, "field 'mName'");

    view = finder.findRequiredView(source, R.id.llQueIIMvw, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.llQueIIMvw, "field 'imageLayout'");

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

    view = finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.home_layout, "field 'homeLayout'");

    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  /**
   * Clears exactly the fields set in bind, so a holder kept after unbinding no longer references
   * the row's views.
   */
  public void unbind(T target) {
    target.mTimeDetail = null;
    target.mFoodButton = null;
    target.mQuestion = null;
    target.mName = null;
    target.imageLayout = null;
    target.mDescription = null;
    target.mAnswer = null;
    target.mHelpFull = null;
    target.mNotHepFul = null;
    target.mShare = null;
    target.mImageQuestin = null;
    target.mProfleImage = null;
    target.mMore = null;
    target.homeLayout = null;
    target.user_image = null;
  }
}
