/*
 * Fills the FollowingAdapter.ViewHolder fields from a following row and clears them on unbind.
 * Each id is looked up in the source view and cast to its field's type. unbind nulls the same
 * eight fields that bind sets.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.CircleImageView;

public class FollowingAdapter$ViewHolder$$ViewBinder<T extends FollowingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in the holder's constructor reaches this method. findRequiredView fails with
   * the quoted field description if an id is absent from the row. castView fails the same way on a
   * type mismatch, for example if imgvw were not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mCircleImageView'");
    target.mCircleImageView = finder.castView(view, R.id.imgIMAGEvw, "field 'mCircleImageView'");
    view = finder.findRequiredView(source, R.id.txtnamevw, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtnamevw, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtinterestvw, "field 'mInterest'");
    target.mInterest = finder.castView(view, R.id.txtinterestvw, "field 'mInterest'");
    view = finder.findRequiredView(source, R.id.txtlocationvw, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.txtlocationvw, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView7, "field 'textView'");
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mIsAdd'");
    target.mIsAdd = finder.castView(view, R.id.imgvw, "field 'mIsAdd'");
    view = finder.findRequiredView(source, R.id.view_profile, "field 'view_profile'");
    target.view_profile = finder.castView(view, R.id.view_profile, "field 'view_profile'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  /**
   * Nulling every field drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.mCircleImageView = null;
    target.mName = null;
    target.mInterest = null;
    target.mLocation = null;
    target.textView = null;
    target.mIsAdd = null;
    target.view_profile = null;
    target.user_image = null;
  }
}
