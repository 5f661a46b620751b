/*
 * Binds the six views of a chat-user row to a ChatUserAdapter holder by resource id: the round
 * profile image, the two text lines, the clickable inner layout, the card, and the letter-avatar
 * image. unbind sets the same six fields to null.
 */
package com.tortarix.suggestme.chat.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class ChatUserAdapter$ViewHolder$$ViewBinder<T extends ChatUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the holder's constructor before it sets the click listener and the card background,
   * which both use views set here. A missing id fails, naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.imgvw, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.txtvw, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.txtvw, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.txtmobilevw, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.txtmobilevw, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.llvw, "field 'mLayoutUserLayout'");
    target.mLayoutUserLayout = finder.castView(view, R.id.llvw, "field 'mLayoutUserLayout'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.card_view, "field 'homeLayout'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mUserName = null;
    target.mUserMobile = null;
    target.mLayoutUserLayout = null;
    target.homeLayout = null;
    target.user_image = null;
  }
}
