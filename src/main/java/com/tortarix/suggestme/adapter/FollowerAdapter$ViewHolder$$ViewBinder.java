/*
 * Fills the FollowerAdapter.ViewHolder view fields from a row view, and clears them again. bind
 * looks up each id in the source view and casts it to the field's type. unbind nulls the same
 * seven fields so the holder stops referencing the row's views.
 */
package com.tortarix.suggestme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.CircleImageView;

public class FollowerAdapter$ViewHolder$$ViewBinder<T extends FollowerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in the holder's constructor reaches this method. findRequiredView fails with
   * the quoted field description if an id is absent from the row, and castView fails the same way
   * if the view has a different type.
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
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mIsAdd'");
    target.mIsAdd = finder.castView(view, R.id.imgvw, "field 'mIsAdd'");
    view = finder.findRequiredView(source, R.id.profile_view, "field 'profile_view'");
    target.profile_view = finder.castView(view, R.id.profile_view, "field 'profile_view'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  @Override public void unbind(T target) {
    target.mCircleImageView = null;
    target.mName = null;
    target.mInterest = null;
    target.mLocation = null;
    target.mIsAdd = null;
    target.profile_view = null;
    target.user_image = null;
  }
}
