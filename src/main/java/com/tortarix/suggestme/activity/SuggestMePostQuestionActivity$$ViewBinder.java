/*
 * Connects the post-question screen's layout views to the activity's fields through ButterKnife:
 * bind looks up sixteen view ids in the source and stores each one, cast to the field's type, on
 * the target, and unbind sets the same sixteen fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id must already be inflated when
 * bind runs.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.anton46.collectionitempicker.CollectionPicker;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.HomeCustomTextView;

public class SuggestMePostQuestionActivity$$ViewBinder<T extends SuggestMePostQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then casts it, reusing the single view local for every
   * lookup. The quoted field text only goes into the message built when a lookup or cast fails, so
   * it should keep matching the field name when a field is renamed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // layout, so removing any of these ids from the layout breaks the screen at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    // castView casts to the field's declared type, so an id that points at a different widget
    // class than the field expects fails here.
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_toolbar'");
    target.title_toolbar = finder.castView(view, R.id.toolbar_title, "field 'title_toolbar'");
    view = finder.findRequiredView(source, R.id.txtQUESTIONvw, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.txtQUESTIONvw, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.edtDESvw, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.edtDESvw, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.txtAddImagevw, "field 'mSelectedImage'");
    target.mSelectedImage = finder.castView(view, R.id.txtAddImagevw, "field 'mSelectedImage'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'mAddImage'");
    target.mAddImage = finder.castView(view, R.id.image_layout, "field 'mAddImage'");
    view = finder.findRequiredView(source, R.id.imgIMAGEvw, "field 'mQuestionImage'");
    target.mQuestionImage = finder.castView(view, R.id.imgIMAGEvw, "field 'mQuestionImage'");
    view = finder.findRequiredView(source, R.id.txtinterestvw, "field 'mInterest'");
    target.mInterest = finder.castView(view, R.id.txtinterestvw, "field 'mInterest'");
    view = finder.findRequiredView(source, R.id.more_interest, "field 'mMoreInterest'");
    target.mMoreInterest = finder.castView(view, R.id.more_interest, "field 'mMoreInterest'");
    view = finder.findRequiredView(source, R.id.collection_selected_item_picker, "field 'mSelectedCollectionPicker'");
    target.mSelectedCollectionPicker = finder.castView(view, R.id.collection_selected_item_picker, "field 'mSelectedCollectionPicker'");
    view = finder.findRequiredView(source, R.id.collection_all_item_picker, "field 'mAllCollectionPicker'");
    target.mAllCollectionPicker = finder.castView(view, R.id.collection_all_item_picker, "field 'mAllCollectionPicker'");
    view = finder.findRequiredView(source, R.id.llADDEDINTERESTvw, "field 'mSelectedInterestLayout'");
    target.mSelectedInterestLayout = finder.castView(view, R.id.llADDEDINTERESTvw, "field 'mSelectedInterestLayout'");
    view = finder.findRequiredView(source, R.id.txtLocationvw, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.txtLocationvw, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.cbvw, "field 'mAnonymous'");
    target.mAnonymous = finder.castView(view, R.id.cbvw, "field 'mAnonymous'");
    view = finder.findRequiredView(source, R.id.no_record, "field 'no_record'");
    target.no_record = finder.castView(view, R.id.no_record, "field 'no_record'");
    view = finder.findRequiredView(source, R.id.btnsubmitvw, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btnsubmitvw, "field 'mSubmit'");
  }

  /**
   * Clears every reference taken in bind so the views are no longer held through the activity
   * fields; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.title_toolbar = null;
    target.mQuestion = null;
    target.mDescription = null;
    target.mSelectedImage = null;
    target.mAddImage = null;
    target.mQuestionImage = null;
    target.mInterest = null;
    target.mMoreInterest = null;
    target.mSelectedCollectionPicker = null;
    target.mAllCollectionPicker = null;
    target.mSelectedInterestLayout = null;
    target.mLocation = null;
    target.mAnonymous = null;
    target.no_record = null;
    target.mSubmit = null;
  }
}
