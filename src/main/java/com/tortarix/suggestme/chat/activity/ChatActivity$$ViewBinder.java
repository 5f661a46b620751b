/*
 * Connects ChatActivity's view fields to its layout and later releases them. bind finds each ID in
 * the given source, requires the view to be present, casts it to the field's type and assigns it.
 * unbind sets the same eight fields to null, so the activity no longer holds its views. The string
 * passed with each lookup names the target field and appears in the error when a view is missing
 * or has the wrong type.
 */
package com.tortarix.suggestme.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.CircleImageView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_chat, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_chat, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.user_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.user_title, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.imgvw, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edtvw, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.edtvw, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.btnvw, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.btnvw, "field 'mSend'");
    view = finder.findRequiredView(source, R.id.imgSELECTvw, "field 'mChooseImage'");
    target.mChooseImage = finder.castView(view, R.id.imgSELECTvw, "field 'mChooseImage'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTextView = null;
    target.mProfileImage = null;
    target.user_image = null;
    target.mRecyclerView = null;
    target.mMessage = null;
    target.mSend = null;
    target.mChooseImage = null;
  }
}
