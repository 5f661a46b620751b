/*
 * Copies six views from the inflated layout into the fields of a ChatUserListActivity and clears
 * them again. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it. unbind sets the same six fields back to null, so it pairs with an earlier bind.
 */
package com.tortarix.suggestme.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class ChatUserListActivity$$ViewBinder<T extends ChatUserListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking one of these ids fails here, and the quoted
   * field name labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.recvw, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recvw, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    target.mNoElementFound = finder.castView(view, R.id.txtNOELEMENTvw, "field 'mNoElementFound'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.chatUser_search, "field 'user_search'");
    target.user_search = finder.castView(view, R.id.chatUser_search, "field 'user_search'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mRecyclerView = null;
    target.mNoElementFound = null;
    target.progressBar = null;
    target.user_search = null;
  }
}
